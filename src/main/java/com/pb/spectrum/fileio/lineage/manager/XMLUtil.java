/*
 * Parses a stage's settings string into a DOM element and reads values from it by path, for use by
 * Utility.
 */
package com.pb.spectrum.fileio.lineage.manager;

import com.g1.cdq.util.xml.AbstractMarshaller;
import com.pb.spectrum.api.metadata.stage.DataflowStageInfo;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

class XMLUtil extends AbstractMarshaller {

    @Override
    public String getNodeValue(Node documentNode,  String xpath){
        // Delegates unchanged; Utility passes the slash-separated paths from Constants.
        return super.getNodeValue(documentNode, xpath);
    }

    public Element getElement(DataflowStageInfo dataflowStageInfo) {
        String xmlDefinition = dataflowStageInfo.getSettings();
        Element documentElement = null;
        // Null or empty settings give a null element, which Utility treats as nothing found. Parse
        // failures become unchecked exceptions, which Utility's catch blocks log.
        if (xmlDefinition != null && !xmlDefinition.isEmpty()) {
            try {
                Document doc = com.g1.cdq.util.XMLUtil.createDocument(xmlDefinition);
                documentElement = doc.getDocumentElement();
            } catch (ParserConfigurationException | SAXException | IOException e) {
                throw new RuntimeException(e);
            }
        }
        return documentElement;
    }
}
