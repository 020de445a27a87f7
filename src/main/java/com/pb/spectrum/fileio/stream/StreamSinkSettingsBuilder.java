/*
 * Parses a sink settings XML string, checks it against the sink_settings.xsd schema, and turns it
 * into a writer configuration. The constructor parses through the superclass and then validates,
 * so any instance has already passed the schema. createConfiguration then chooses one of three
 * format-specific builders by the metadata element the document contains, and hands it the
 * inherited element.
 */
package com.pb.spectrum.fileio.stream;

import com.g1.cdq.util.xml.SchemaValidator;
import com.pb.spectrum.fileio.settings.CSVStreamDataSourceWriterConfigurationBuilder;
import com.pb.spectrum.fileio.settings.FWStreamDataSourceWriterConfigurationBuilder;
import com.pb.spectrum.fileio.settings.LSStreamDataSourceWriterConfigurationBuilder;
import com.pb.spectrum.iosdk.datasource.AbstractSettingsBuilder;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfigurationBuilder;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceWriterConfiguration;

/**
 * Populates a StreamDataSourceWriterConfiguration using the contents of the settings xml file.
 */
public class StreamSinkSettingsBuilder extends AbstractSettingsBuilder {
  /**
   * Classpath resource path of the schema the constructor validates against.
   */
  private static final String XML_SCHEMA_PATH = "com/pb/spectrum/fileio/sink_settings.xsd";

  /**
   * Throws on malformed or schema-invalid XML, so no builder is created for such input.
   */
  StreamSinkSettingsBuilder(String xml) throws Exception {
    super(xml);
    new SchemaValidator().validate(xml, XML_SCHEMA_PATH);
  }

  public StreamDataSourceWriterConfiguration createConfiguration() throws Exception {
    // The // XPath matches the element anywhere in the document; checks run CSV, then FW, then LS,
    // so the first match wins.
    if (getNode(element, "//CSVMetadata") != null) {

      DataSourceWriterConfigurationBuilder configurationBuilder = new CSVStreamDataSourceWriterConfigurationBuilder(
          element);
      return (StreamDataSourceWriterConfiguration) configurationBuilder.build();

    } else if (getNode(element, "//FWMetadata") != null) {
      DataSourceWriterConfigurationBuilder configurationBuilder = new FWStreamDataSourceWriterConfigurationBuilder(
          element);
      return (StreamDataSourceWriterConfiguration) configurationBuilder.build();

    } else if (getNode(element, "//LSMetadata") != null) {
      DataSourceWriterConfigurationBuilder configurationBuilder = new LSStreamDataSourceWriterConfigurationBuilder(
          element);
      return (StreamDataSourceWriterConfiguration) configurationBuilder.build();
    } else {
      // StreamSinkSettings.initialize turns this into the validation error "Invalid schema type".
      throw new IllegalArgumentException("Invalid schema type");
    }
  }
}
