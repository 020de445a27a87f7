/*
 * Turns settings XML text into an XMLDataSourceWriterConfiguration: the superclass takes the text,
 * and createConfiguration passes the inherited element to XMLDataSourceWriterConfigurationBuilder.
 */
package com.pb.spectrum.fileio.xml;

import com.pb.spectrum.fileio.settings.XMLDataSourceWriterConfigurationBuilder;
import com.pb.spectrum.iosdk.datasource.AbstractSettingsBuilder;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfigurationBuilder;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceWriterConfiguration;

public class XMLSinkSettingsBuilder extends AbstractSettingsBuilder {

	XMLSinkSettingsBuilder(String xml) throws Exception {
		
		super(xml);
	}

	public XMLDataSourceWriterConfiguration createConfiguration() throws Exception {
		
		DataSourceWriterConfigurationBuilder configurationBuilder = new XMLDataSourceWriterConfigurationBuilder(element);
		// Fails with ClassCastException if the builder returns another type.
		return (XMLDataSourceWriterConfiguration) configurationBuilder.build();
	}

}
