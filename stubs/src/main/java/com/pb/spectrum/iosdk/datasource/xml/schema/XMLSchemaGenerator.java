// Stand-in for the host SDK's XML schema generator: an XSD whose root element holds the fields'
// hierarchy. Every element is optional; a list repeats; attribute fields (@name) become
// attributes; a field named <parent>_element_value makes its parent's content mixed.
package com.pb.spectrum.iosdk.datasource.xml.schema;

import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.ListFieldType;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLField;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.apache.xmlbeans.impl.xb.xsdschema.Attribute;
import org.apache.xmlbeans.impl.xb.xsdschema.ComplexType;
import org.apache.xmlbeans.impl.xb.xsdschema.ExplicitGroup;
import org.apache.xmlbeans.impl.xb.xsdschema.LocalElement;
import org.apache.xmlbeans.impl.xb.xsdschema.SchemaDocument;

public class XMLSchemaGenerator extends AbstractXMLSchemaGenerator {

	private static final QName STRING = new QName(XMLConstants.W3C_XML_SCHEMA_NS_URI, "string");

	private final List<XMLField> fields = new ArrayList<>();
	private final String rootNode;

	public XMLSchemaGenerator(List<Field> fields, String rootNode) throws XMLDataSourceGenerateSchemaException {
		if (rootNode == null || rootNode.trim().isEmpty()) {
			throw new XMLDataSourceGenerateSchemaException("A schema needs a root element");
		}
		for (Field field : fields) {
			if (!(field instanceof XMLField)) {
				throw new XMLDataSourceGenerateSchemaException("Not an XML field: " + field);
			}
			this.fields.add((XMLField) field);
		}
		this.rootNode = rootNode;
	}

	@Override
	public SchemaXSD generateSchema() throws XMLDataSourceGenerateSchemaException {
		SchemaDocument document = SchemaDocument.Factory.newInstance();
		SchemaDocument.Schema schema = document.addNewSchema();
		describe(schema.addNewElement().addNewComplexType(), fields);
		schema.getElementArray(0).setName(rootNode);
		return new SchemaXSD(document);
	}

	private void describe(ComplexType type, List<XMLField> fields) {
		ExplicitGroup sequence = type.addNewSequence();
		for (XMLField field : fields) {
			String name = field.getName();
			if (field.isAttribute()) {
				Attribute attribute = type.addNewAttribute();
				attribute.setName(name.substring(1));
				attribute.setType(STRING);
			} else if (name.endsWith("_element_value")) {
				type.setMixed(true);
			} else {
				LocalElement element = sequence.addNewElement();
				element.setName(name);
				element.setMinOccurs(BigInteger.ZERO);
				if (field.getFieldType() instanceof ListFieldType) {
					element.setMaxOccurs("unbounded");
				}
				if (field.isComplexField()) {
					describe(element.addNewComplexType(), field.getChildren());
				} else {
					element.setType(STRING);
				}
			}
		}
	}
}
