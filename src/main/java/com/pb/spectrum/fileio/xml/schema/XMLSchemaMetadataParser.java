package com.pb.spectrum.fileio.xml.schema;

import com.pb.spectrum.fileio.xml.XMLDataSourceReaderConfigurationException;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.FieldType;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.ListFieldType;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.SchemaFieldType;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.SimpleFieldType;
import com.pb.spectrum.iosdk.datasource.stream.xml.Schema;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLField;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaGlobalElement;
import org.apache.xmlbeans.SchemaProperty;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SchemaTypeSystem;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.impl.xb.xsdschema.SchemaDocument;

/**
 * Builds a schema from an XSD, in the shape InferredSchemaMetaDataParser gives for a document that
 * follows it. The XSD is compiled first, so named types, refs and groups come resolved.
 */
public class XMLSchemaMetadataParser extends AbstractXMLMetaDataParser {

    public XMLSchemaMetadataParser(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public Schema buildSchema()
        throws XMLDataSourceReaderConfigurationException {
        Schema schema = new Schema();
        try {
            // Imports and includes are not fetched, so the XSD has to stand alone.
            XmlOptions options = new XmlOptions();
            XmlObject xsd = SchemaDocument.Factory.parse(inputStream, options);
            SchemaTypeSystem typeSystem = XmlBeans.compileXsd(new XmlObject[] {xsd}, XmlBeans.getBuiltinTypeSystem(), options);
            SchemaGlobalElement rootElement = getRootElement(typeSystem.globalElements());
            XMLField root = getXMLField(rootElement.getName().getLocalPart(), rootElement.getType(), false, new HashSet<SchemaType>());
            // As in InferredSchemaMetaDataParser, the root's schema is unwrapped from its list.
            FieldType rootType = root.getFieldType();
            if (rootType instanceof ListFieldType) {
                root.setFieldType(((ListFieldType) rootType).getFieldType());
            }
            schema.getFields().add(root);
        } catch (XmlException | IOException e) {
            throw new XMLDataSourceReaderConfigurationException(e.getMessage());
        }
        return schema;
    }

    /**
     * The root is the first global element that no other element's content holds, e.g. "orders"
     * when "order" is declared globally and referenced from it.
     */
    private SchemaGlobalElement getRootElement(SchemaGlobalElement[] globalElements)
        throws XMLDataSourceReaderConfigurationException {
        if (globalElements.length == 0) {
            throw new XMLDataSourceReaderConfigurationException("The schema declares no global element.");
        }
        Set<QName> contained = new HashSet<QName>();
        Set<SchemaType> visited = new HashSet<SchemaType>();
        for (SchemaGlobalElement globalElement : globalElements) {
            collectElementNames(globalElement.getType(), contained, visited);
        }
        for (SchemaGlobalElement globalElement : globalElements) {
            if (!contained.contains(globalElement.getName())) {
                return globalElement;
            }
        }
        return globalElements[0];
    }

    private void collectElementNames(SchemaType type, Set<QName> names, Set<SchemaType> visited) {
        if (!visited.add(type)) {
            return;
        }
        for (SchemaProperty element : type.getElementProperties()) {
            names.add(element.getName());
            collectElementNames(element.getType(), names, visited);
        }
    }

    /**
     * Attributes come first as "@name" fields, then the child elements in content order. An
     * element with attributes or children is a list of a schema type, whatever its occurrence; a
     * leaf that may repeat is a list of a simple type. A type already open on the current path is
     * not expanded again, so a recursive type ends as a leaf.
     */
    private XMLField getXMLField(String name, SchemaType type, boolean repeats, Set<SchemaType> path) {
        XMLField xmlField = new XMLField(name, name, true, false);
        List<XMLField> children = new ArrayList<XMLField>();
        if (path.add(type)) {
            for (SchemaProperty attribute : type.getAttributeProperties()) {
                String attributeName = "@" + attribute.getName().getLocalPart();
                XMLField attributeField = new XMLField(attributeName, attributeName, true, false);
                attributeField.setFieldType(new SimpleFieldType());
                attributeField.setAttribute(true);
                children.add(attributeField);
            }
            for (SchemaProperty element : type.getElementProperties()) {
                BigInteger maxOccurs = element.getMaxOccurs();
                boolean elementRepeats = maxOccurs == null || maxOccurs.compareTo(BigInteger.ONE) > 0;
                children.add(getXMLField(element.getName().getLocalPart(), element.getType(), elementRepeats, path));
            }
            path.remove(type);
        }
        FieldType fieldType;
        if (children.isEmpty()) {
            SimpleFieldType simpleFieldType = new SimpleFieldType();
            xmlField.setFieldType(simpleFieldType);
            fieldType = (repeats ? new ListFieldType(name, simpleFieldType) : simpleFieldType);
            xmlField.setAttribute(false);
        } else {
            SchemaFieldType schemaFieldType = new SchemaFieldType(name);
            for (XMLField child : children) {
                schemaFieldType.addField(child);
            }
            // Text beside attributes or child elements gets its own field, as for a mixed node.
            if (type.getContentType() == SchemaType.MIXED_CONTENT || type.getContentType() == SchemaType.SIMPLE_CONTENT) {
                XMLField valueField = new XMLField(name + "_element_value", name + "_element_value", true, false);
                valueField.setFieldType(new SimpleFieldType());
                schemaFieldType.addField(valueField);
            }
            fieldType = new ListFieldType(name, schemaFieldType);
        }
        xmlField.setFieldType(fieldType);
        return xmlField;
    }
}
