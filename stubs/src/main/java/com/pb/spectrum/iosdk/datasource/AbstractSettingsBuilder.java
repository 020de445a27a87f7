// Stand-in for the host SDK's settings builder base: parses the settings document.
package com.pb.spectrum.iosdk.datasource;

import com.g1.cdq.util.XMLUtil;
import com.g1.cdq.util.xml.AbstractMarshaller;

import org.w3c.dom.Element;

public abstract class AbstractSettingsBuilder extends AbstractMarshaller {

	/** The root element of the settings document. */
	protected Element element;

	protected AbstractSettingsBuilder(String xml) throws Exception {
		element = XMLUtil.createDocument(xml).getDocumentElement();
	}
}
