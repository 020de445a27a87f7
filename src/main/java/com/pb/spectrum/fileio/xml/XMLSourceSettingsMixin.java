/*
 * Supplies Jackson annotations for the XML source settings: the type name "XMLSourceSettings" and
 * a property annotation on a field whose name and type match the settings class's private reader
 * configuration.
 */
package com.pb.spectrum.fileio.xml;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.g1.dcg.stage.URLProvider;
import com.pb.spectrum.iosdk.datasource.stage.SourceSettings;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceReaderConfiguration;

/**
 * XML source settings mixin class to put Jackson serialization annotations.
 */
@JsonTypeName("XMLSourceSettings")
public abstract class XMLSourceSettingsMixin implements SourceSettings,
		URLProvider {

	/**
	 * The name must match the settings class's field exactly, because Jackson pairs mix-in members
	 * by name; renaming either side would leave the private configuration unserialized.
	 */
	@JsonProperty
	private XMLDataSourceReaderConfiguration xmlDataSourceReaderConfiguration;
}
