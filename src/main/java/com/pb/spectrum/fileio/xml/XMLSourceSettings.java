package com.pb.spectrum.fileio.xml;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.g1.dcg.stage.StageException;
import com.g1.dcg.stage.URLProvider;
import com.g1.dcg.stage.ValidationResults;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.stage.SourceSettings;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceReaderJaxBConfiguration;

import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.JAXB;

/**
 * Everything here delegates to the configuration built in initialize. Until initialize has
 * assigned it, the other methods, including equals and hashCode, dereference a null field.
 */
public class XMLSourceSettings implements SourceSettings, URLProvider {

	/** all the source settings for xml fields are captured in this configuration */
	private XMLDataSourceReaderConfiguration xmlDataSourceReaderConfiguration;

	/**
	 * Parses the given settings into the reader configuration and validates it.
	 * 
	 * @param settings
	 *            source settings in xml format
	 * @return the validation results
	 */
	public ValidationResults initialize(String settings) throws StageException {

		ValidationResults results = new ValidationResults();

		// Any exception from parsing or validating becomes an error in the results instead of
		// propagating, so callers must inspect the results. If the builder throws, the
		// configuration keeps its previous value.
		try {
			// parse the settings to get the configuration of the xml fields
			XMLSourceSettingsBuilder builder = new XMLSourceSettingsBuilder(
					settings);
			xmlDataSourceReaderConfiguration = builder
					.createReaderConfiguration();

			// Validation runs only after the configuration is assigned, because validate reads it
			// directly.
			results.mergeResults(validate());

		} catch (Exception e) {
			results.addError(e.getMessage());
		}

		return results;
	}

	/**
	 * Validate source settings for xml
	 * 
	 * @return validation error messages which consists of the relevant error
	 *         messages
	 */
	protected ValidationResults validate() {

		ValidationResults results = new ValidationResults();

		// extract field names from the list of Fields and load them into a list
		List<String> fieldNames = new ArrayList<String>();
		// Null entries are kept as null names so the count includes them. A list holding only
		// [null] has size 1, so it passes the "No fields" check, and the blank-name loop below
		// also skips it.
		for (Field xmlField : xmlDataSourceReaderConfiguration.getFields()) {
			if (xmlField != null) {
				fieldNames.add(xmlField.getName());
			} else {
				fieldNames.add(null);
			}
		}

		// if number of fields is zero add an error message
		if (fieldNames.size() == 0) {
			results.addError("No fields specified");
		}

		if (xmlDataSourceReaderConfiguration.getUrl() == null) {
			results.addError("Location URL is missing");
		} 

		
		// Validate the field names
		List<Field> xmlFields = xmlDataSourceReaderConfiguration.getFields();
		// Each blank name adds its own error, so three blank fields give three "Blank column name"
		// messages. Names made only of whitespace count as blank.
		for (Field xmlField : xmlFields) {
			if (xmlField != null) {
				// add an error message to results if there's a blank field name
				if (xmlField.getName() == null
						|| xmlField.getName().trim().length() == 0) {
					results.addError("Blank column name");
				}
			}
		}

		return results;
	}

	/**
	 * Returns the settings as a string of xml
	 * 
	 * @return the settings as a string of xml
	 * @throws StageException
	 */
	@Override
	public String asXML() throws StageException {
		// all the data of settings are needed to be fetched here
		Writer writer = new StringWriter();
		XMLDataSourceReaderJaxBConfiguration xmlDataSourceReaderJaxBConfiguration = new XMLDataSourceReaderJaxBConfiguration();
		
		String host = xmlDataSourceReaderConfiguration.getUrl().getHost();
		String path = xmlDataSourceReaderConfiguration.getUrl().getPath();
		if(host!=null && host.equals("localhost")){
			host =null;
			path = path.substring(1);
		}
		
		xmlDataSourceReaderJaxBConfiguration.setHost(host);
		xmlDataSourceReaderJaxBConfiguration
				.setEncoding(xmlDataSourceReaderConfiguration.getEncoding());
		xmlDataSourceReaderJaxBConfiguration
				.setFields(xmlDataSourceReaderConfiguration.getFields());
		xmlDataSourceReaderJaxBConfiguration.setPath(path);
		// URL.getPort() returns -1 when no port is given, so "-1" is written in that case.
		xmlDataSourceReaderJaxBConfiguration
				.setPort(Integer.toString(xmlDataSourceReaderConfiguration
						.getUrl().getPort()));
		xmlDataSourceReaderJaxBConfiguration
				.setProtocol(xmlDataSourceReaderConfiguration.getUrl()
						.getProtocol());

		 // The host and path variables are reused, and the same localhost rule is applied to the
		 // schema URL.
		 host = xmlDataSourceReaderConfiguration.getSchemaUrl()
						.getHost();
		 path = xmlDataSourceReaderConfiguration.getSchemaUrl()
						.getPath();
		if(host!=null && host.equals("localhost")){
			host =null;
			path = path.substring(1);
		}
		xmlDataSourceReaderJaxBConfiguration
				.setSchemaEncoding(xmlDataSourceReaderConfiguration
						.getSchemaEncoding());
		xmlDataSourceReaderJaxBConfiguration
				.setSchemaPath(path);
		xmlDataSourceReaderJaxBConfiguration
				.setSchemaHost(host);
		xmlDataSourceReaderJaxBConfiguration
				.setSchemaPort(Integer
						.toString(xmlDataSourceReaderConfiguration
								.getSchemaUrl().getPort()));
		xmlDataSourceReaderJaxBConfiguration
				.setSchemaProtocol(xmlDataSourceReaderConfiguration
						.getSchemaUrl().getProtocol());
		xmlDataSourceReaderJaxBConfiguration
				.setValidate(xmlDataSourceReaderConfiguration.isValidate());

		JAXB.marshal(xmlDataSourceReaderJaxBConfiguration, writer);

		return writer.toString();
	}

	/** sets the max number of rows to be returned in the data preivew */
	@Override
	public void setMaxRows(int maxRows) {
		xmlDataSourceReaderConfiguration.setMaxRows(maxRows);
	}

	/**
	 * Sets the (absolute) URL from which the data will be read
	 * 
	 * @param url
	 *            the url from which data should be read
	 */
	@Override
	public void setUrl(URL url) {
		xmlDataSourceReaderConfiguration.setUrl(url);
	}

	/**
	 * Obtain the URL from which the data will be read.
	 * 
	 * @return the url from which data should be read
	 */
	@Override
	public URL getUrl() {
		return xmlDataSourceReaderConfiguration.getUrl();
	}

	/**
	 * Gets the reader configuration.
	 * 
	 * @return the xml data source reader configuration
	 */
	@JsonIgnore
	public DataSourceReaderConfiguration getReaderConfiguration() {
		return xmlDataSourceReaderConfiguration;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof XMLSourceSettings))
			return false;
		XMLSourceSettings that = (XMLSourceSettings) o;
		return xmlDataSourceReaderConfiguration
				.equals(that.xmlDataSourceReaderConfiguration);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return Objects.hash(xmlDataSourceReaderConfiguration);
	}

}
