/*
 * Parses a source settings XML string, checks it against the source_settings.xsd schema, and turns
 * it into a reader configuration. The constructor parses through the superclass and then
 * validates, so any instance has already passed the schema. createReaderConfiguration chooses one
 * of three format-specific reader builders by the metadata element the document contains, and
 * hands it the inherited element.
 */
package com.pb.spectrum.fileio.stream;

import com.g1.cdq.util.xml.SchemaValidator;
import com.pb.spectrum.fileio.settings.CSVStreamDataSourceReaderConfigurationBuilder;
import com.pb.spectrum.fileio.settings.FWStreamDataSourceReaderConfigurationBuilder;
import com.pb.spectrum.fileio.settings.LSStreamDataSourceReaderConfigurationBuilder;
import com.pb.spectrum.iosdk.datasource.AbstractSettingsBuilder;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfigurationBuilder;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;

/**
 * Populates a StreamDataSourceReaderConfiguration using the contents of the settings xml file.
 */
public class StreamSourceSettingsBuilder extends AbstractSettingsBuilder {
  /**
   * Classpath resource path of the schema the constructor validates against.
   */
  private static final String XML_SCHEMA_PATH = "com/pb/spectrum/fileio/source_settings.xsd";

  /**
   * Throws on malformed or schema-invalid XML, so no builder is created for such input.
   */
  StreamSourceSettingsBuilder(String xml) throws Exception {
    super(xml);
    new SchemaValidator().validate(xml, XML_SCHEMA_PATH);
  }

  public StreamDataSourceReaderConfiguration createReaderConfiguration() throws Exception {
    // The // XPath matches the element anywhere in the document; checks run CSV, then FW, then LS,
    // so the first match wins.
    if (getNode(element, "//CSVMetadata") != null) {

      DataSourceReaderConfigurationBuilder configurationBuilder = new CSVStreamDataSourceReaderConfigurationBuilder(
          element);
      return (StreamDataSourceReaderConfiguration) configurationBuilder.build();

    } else if (getNode(element, "//FWMetadata") != null) {
      DataSourceReaderConfigurationBuilder configurationBuilder = new FWStreamDataSourceReaderConfigurationBuilder(
          element);
      return (StreamDataSourceReaderConfiguration) configurationBuilder.build();

    } else if (getNode(element, "//LSMetadata") != null) {
      DataSourceReaderConfigurationBuilder configurationBuilder = new LSStreamDataSourceReaderConfigurationBuilder(
          element);
      return (StreamDataSourceReaderConfiguration) configurationBuilder.build();
    } else {
      // StreamSourceSettings.initialize turns this into the validation error "Invalid schema
      // type".
      throw new IllegalArgumentException("Invalid schema type");
    }
  }
}
