// Stand-in for the host SDK's helper that writes an XML sink's schema at run time.
package com.pb.spectrum.iosdk.datasource.xml;

import com.g1.dcg.stage.StageException;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.xml.schema.XMLDataSourceGenerateSchemaException;
import com.pb.spectrum.iosdk.datasource.xml.schema.XMLSchemaGenerator;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.xmlbeans.XmlOptions;

public class XMLSchemaGeneratorUtil {

	/** The root element's name; XmlRoot where none is given. */
	public static String getRootElement(String rootElement) throws StageException {
		return rootElement == null || rootElement.trim().isEmpty() ? "XmlRoot" : rootElement;
	}

	/** Writes the schema of the fields to the path, a file on the server. */
	public static void generateXSD(List<Field> fields, String rootElement, String path, String protocol) throws StageException {
		if (path == null || "esclient".equals(protocol)) {
			throw new StageException("The schema can only be written to a file on the server: " + path, null);
		}
		try {
			XmlOptions options = new XmlOptions();
			options.setSavePrettyPrint();
			new XMLSchemaGenerator(fields, rootElement).generateSchema().getSchemaDocs()[0].save(new File(path), options);
		} catch (XMLDataSourceGenerateSchemaException | IOException e) {
			throw new StageException("The schema could not be written to " + path, e);
		}
	}
}
