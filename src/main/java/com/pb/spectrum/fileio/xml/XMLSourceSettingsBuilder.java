package com.pb.spectrum.fileio.xml;

import com.pb.spectrum.fileio.settings.XMLDataSourceReaderConfigurationBuilder;
import com.pb.spectrum.iosdk.datasource.AbstractSettingsBuilder;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceReaderConfiguration;

/**
 * This is the builder for xml data source reader configuration.
 * 
 */
public class XMLSourceSettingsBuilder extends AbstractSettingsBuilder {

	/**
	 * Constructs an xml reader configuration builder from the user input
	 * settings.
	 * 
	 * @param settings
	 *            source settings in xml format
	 */
	XMLSourceSettingsBuilder(String settings) throws Exception {
		// The parent parses the settings string; createReaderConfiguration then reads the
		// inherited element field.
		super(settings);
	}

	/**
	 * Fetches all the relevant configuration info from the settings element and
	 * stores it in an xml reader configuration
	 * 
	 * @return an xml reader configuration
	 * @throws Exception 
	 */
	public XMLDataSourceReaderConfiguration createReaderConfiguration()
			throws Exception {
		// build the configuration from the settings element
		XMLDataSourceReaderConfigurationBuilder dataSourceReaderConfigurationBuilder = new XMLDataSourceReaderConfigurationBuilder(
				element);

		// The cast assumes the builder yields an XML configuration. A ClassCastException here
		// reaches initialize, which reports it as a validation error.
		return (XMLDataSourceReaderConfiguration) dataSourceReaderConfigurationBuilder
				.build();
	}

}
