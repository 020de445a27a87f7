/*
 * Holds the XML writer configuration for the sink stage. initialize parses the settings text into
 * that configuration and validates it. The getters expose it as writer and reader configurations
 * and as a URL. asXML copies the host, path, port and protocol of the data and schema URLs into
 * the configuration before marshalling it with JAXB. initialize must run first, because the other
 * methods read a field that is null until then.
 */
package com.pb.spectrum.fileio.xml;

import com.g1.dcg.stage.StageException;
import com.g1.dcg.stage.URLProvider;
import com.g1.dcg.stage.ValidationResults;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfigurationProvider;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.stage.SinkSettings;
import com.pb.spectrum.iosdk.datasource.stream.ConfigurationConverter;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceWriterConfiguration;

import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXB;

public class XMLSinkSettings implements SinkSettings, URLProvider, DataSourceReaderConfigurationProvider {

	/**
	 * Assigned only in initialize; setUrl and asXML change it in place.
	 */
	private XMLDataSourceWriterConfiguration xmlDataSourceWriterConfiguration;
	
	private ConfigurationConverter configurationConverter = new ConfigurationConverter();
	
	public XMLSinkSettings() {
		
	}
	
	@Override
	public ValidationResults initialize(String settings) throws StageException {
		
		ValidationResults results = new ValidationResults();
		try{

		  	XMLSinkSettingsBuilder builder = new XMLSinkSettingsBuilder(settings);
		  	xmlDataSourceWriterConfiguration = builder.createConfiguration();
		  	// Validation problems come back as errors in the results rather than as exceptions.
		  	results.mergeResults(validate());

		}catch(Exception e){
			
		  	// Any failure, from parsing or from validate, is wrapped, so callers see only
		  	// StageException.
		  	throw new StageException("Exception while building xml sink settings", e);
	
		}
		
		return results;
		
	}

	@Override
	public DataSourceWriterConfiguration getWriterConfiguration() {
		
		return xmlDataSourceWriterConfiguration;
	}
	
	protected ValidationResults validate() {
		
		ValidationResults results = new ValidationResults();
		
		// Null fields add a null placeholder, so the size equals the number of entries: a list
		// holding only null fields, such as [null], gives size 1 and no error.
		final List<String> fieldNames = new ArrayList<>();
		
		for (Field field : xmlDataSourceWriterConfiguration.getFields()) {
			
			if (field != null) {
				
				fieldNames.add(field.getName());
				
			} else {
				
				fieldNames.add(null);
			}
			
		}
		
		if (fieldNames.size() == 0) {
			
			results.addError("No fields specified");
		}
		
		if (xmlDataSourceWriterConfiguration.getUrl() == null) {
			
			results.addError("Location URL is missing");
		}
	
		List<Field> fields = xmlDataSourceWriterConfiguration.getFields();
		
		// Null entries are skipped. A name that is null or only whitespace, such as "  ", adds one
		// error for each such field.
		for (Field field : fields) {
			
			if (field != null) {
				
				if (field.getName() == null || field.getName().trim().length() == 0) {
					
					results.addError("Blank column name");
				}
			
			}
			
		}

		return results;
		
	}

	@Override
	public URL getUrl() {
		
		return xmlDataSourceWriterConfiguration.getUrl();
	}

	@Override
	public void setUrl(URL value) {
		
		xmlDataSourceWriterConfiguration.setUrl(value);
	}

	/**
	 * This method is used to export the sink settings as a {@link DataSourceReaderConfiguration}, in order to be able to open the document
	 * for reading.
	 * 
	 * @return the converted {@link DataSourceReaderConfiguration}
	 */
	@Override
	public DataSourceReaderConfiguration getReaderConfiguration() {
				
		return configurationConverter.convert(xmlDataSourceWriterConfiguration);
		
	}
	
	@Override
	public String asXML() throws StageException {
		
		// Besides building the XML, this method changes the held configuration through the setters
		// below.
		Writer writer = new StringWriter();
		String host = xmlDataSourceWriterConfiguration.getUrl().getHost();
		String path = xmlDataSourceWriterConfiguration.getUrl().getPath();
		
		// For localhost the host is cleared and the first character of the path is dropped on any
		// OS, e.g. "/data/out.xml" becomes "data/out.xml".
		if (host != null && host.equals("localhost")) {
				
			host = null;
				
				
			path = path.substring(1);
				
			
		}
		
		xmlDataSourceWriterConfiguration.setHost(host);
		xmlDataSourceWriterConfiguration.setPath(path);
		// URL.getPort returns -1 when the URL names no port explicitly.
		xmlDataSourceWriterConfiguration.setPort(xmlDataSourceWriterConfiguration.getUrl().getPort());
		xmlDataSourceWriterConfiguration.setProtocol(xmlDataSourceWriterConfiguration.getUrl().getProtocol());
		
		// The runtime schema values are set only when a schema URL exists; otherwise they keep
		// whatever values they had.
		if (xmlDataSourceWriterConfiguration.getSchemaUrl() != null) {
			
			
			host = xmlDataSourceWriterConfiguration.getSchemaUrl().getHost();
			path = xmlDataSourceWriterConfiguration.getSchemaUrl().getPath();
		
			if (host != null && host.equals("localhost")) {
				
				final String osName = System.getProperty("os.name");
								
				host = null;
				
				// Unlike the data path above, the leading slash is removed only on Windows:
				// "/C:/schemas/out.xsd" becomes "C:/schemas/out.xsd", while "/opt/out.xsd" on
				// Linux stays unchanged.
				if (osName.startsWith("Windows") && path.startsWith("/")) {
					
					path = path.substring(1);
				}
				
			}
			
			xmlDataSourceWriterConfiguration.setRuntimeSchemaPath(path);
			xmlDataSourceWriterConfiguration.setRuntimeSchemaHost(host);
			// The port is stored as text, so a URL without an explicit port gives "-1".
			xmlDataSourceWriterConfiguration.setRuntimeSchemaPort(Integer.toString(xmlDataSourceWriterConfiguration.getSchemaUrl().getPort()));
			xmlDataSourceWriterConfiguration.setRuntimeSchemaProtocol(xmlDataSourceWriterConfiguration.getSchemaUrl().getProtocol());
		}
		
		// Marshalling comes after the setters, so the XML carries the derived runtime schema
		// values that XMLSink.generateSchema reads.
		JAXB.marshal(xmlDataSourceWriterConfiguration, writer);
		
		return writer.toString();
		
	}
	
}
