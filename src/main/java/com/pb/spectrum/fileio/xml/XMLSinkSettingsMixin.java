/*
 * Declares Jackson annotations for fields named as in XMLSinkSettings: the type name
 * "XMLSinkSettings", the writer configuration serialized as a property, and the converter
 * excluded.
 */
package com.pb.spectrum.fileio.xml;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.g1.dcg.stage.URLProvider;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfigurationProvider;
import com.pb.spectrum.iosdk.datasource.stage.SinkSettings;
import com.pb.spectrum.iosdk.datasource.stream.ConfigurationConverter;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceWriterConfiguration;

@JsonTypeName(value = "XMLSinkSettings")
public abstract class XMLSinkSettingsMixin implements SinkSettings, URLProvider, DataSourceReaderConfigurationProvider {
    
	@JsonProperty
	private XMLDataSourceWriterConfiguration xmlDataSourceWriterConfiguration;
	
	/**
	 * Excluded because it carries no settings; XMLSinkSettings creates its own converter in a
	 * field initializer.
	 */
	@JsonIgnore
	private ConfigurationConverter configurationConverter;
	
	public XMLSinkSettingsMixin() {
		
	}
    
}
