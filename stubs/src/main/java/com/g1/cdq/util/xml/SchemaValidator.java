// Stand-in for the host SDK's validator: checks XML against an XSD found on the classpath.
package com.g1.cdq.util.xml;

import java.io.FileNotFoundException;
import java.io.StringReader;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

public class SchemaValidator {

	/** Throws with the reason when the XML breaks the schema. */
	public void validate(String xml, String xsdClasspathPath) throws Exception {
		URL xsd = SchemaValidator.class.getClassLoader().getResource(xsdClasspathPath);
		if (xsd == null) {
			throw new FileNotFoundException("Schema not found on the classpath: " + xsdClasspathPath);
		}
		SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		factory.newSchema(xsd).newValidator().validate(new StreamSource(new StringReader(xml)));
	}
}
