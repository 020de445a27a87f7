// Stand-in for the host SDK's XML reader delegate: opens the document, checks it against its
// schema when validation is on, and hands out the parser.
package com.pb.spectrum.iosdk.datasource.xml;

import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLField;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

public class ReaderDelegate {

	private final XMLDataSourceReaderConfiguration configuration;
	private InputStream input;
	private XMLDataSourceReaderXMLEventParser parser;
	private String validationError;

	public ReaderDelegate(XMLDataSourceReaderConfiguration configuration) {
		this.configuration = configuration;
	}

	public void init() throws DataSourceException {
		try {
			if (configuration.isValidate()) {
				validate();
			}
			input = configuration.getUrl().openStream();
		} catch (IOException e) {
			throw new DataSourceException(e.getMessage(), e);
		}
		parser = new XMLDataSourceReaderXMLEventParser(input, configuration.getEncoding(), (XMLField) configuration.getFields().get(0));
	}

	private void validate() throws IOException {
		try (InputStream schema = configuration.getSchemaUrl().openStream(); InputStream document = configuration.getUrl().openStream()) {
			SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			factory.newSchema(new StreamSource(schema)).newValidator().validate(new StreamSource(document));
		} catch (SAXException e) {
			validationError = e.getMessage();
		}
	}

	public XMLDataSourceReaderXMLEventParser getParser() {
		return parser;
	}

	/** Fails when validation is on and the document breaks its schema. */
	public void checkSchemaValidationError(boolean validate, List<Serializable> row) throws DataSourceException {
		if (validate && validationError != null) {
			throw new DataSourceException("The document does not follow its schema: " + validationError);
		}
	}

	public void close() throws DataSourceException {
		try {
			if (parser != null) {
				parser.close();
			}
			if (input != null) {
				input.close();
			}
		} catch (IOException e) {
			throw new DataSourceException(e);
		}
	}
}
