/*
 * Holds the sink stage's writer configuration, which initialize builds from a sink_settings XML
 * string and the stage interfaces then read. initialize hands the XML to
 * StreamSinkSettingsBuilder, which checks it against the schema and picks a CSV, FW or LS builder.
 * validate then checks the result, and every failure comes back as errors rather than as a thrown
 * exception. After that, the accessors delegate to the one dataSourceWriterConfiguration field, so
 * initialize must succeed before they are called. asXML makes the reverse trip, turning the
 * configuration back into a FileSinkSettings document marshalled with JAXB.
 */
package com.pb.spectrum.fileio.stream;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.g1.dcg.stage.SchemaOverrideProvider;
import com.g1.dcg.stage.StageException;
import com.g1.dcg.stage.URLProvider;
import com.g1.dcg.stage.ValidationResults;
import com.g1.dcg.stage.sort.SortColumn;
import com.g1.dcg.stage.sort.Sortable;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfigurationProvider;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.stage.SinkSettings;
import com.pb.spectrum.iosdk.datasource.stream.ConfigurationConverter;
import com.pb.spectrum.iosdk.datasource.stream.FileSinkSettings;
import com.pb.spectrum.iosdk.datasource.stream.LineBasedStreamDataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.DataSourceMetadata;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.SortColumns;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.SortConfiguration;

import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.xml.bind.JAXB;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Settings object for the StreamSink stage.
 */
public class StreamSinkSettings implements SinkSettings, URLProvider, Sortable, DataSourceReaderConfigurationProvider, SchemaOverrideProvider {

  /**
   * Constant returned by getPortName for every instance.
   */
  private static final String PORT_NAME = "input_port";

  /**
   * Excluded from JAXB binding of this class; it is read and set only through the
   * SchemaOverrideProvider methods, and equals compares it.
   */
  @XmlTransient
  private URLProvider schemaOverride;
  /**
   * Used by getReaderConfiguration to turn the writer configuration into a reader configuration.
   */
  private ConfigurationConverter configurationConverter = new ConfigurationConverter();
  /**
   * Null until initialize builds it; validate and every delegating accessor dereference it.
   */
  private StreamDataSourceWriterConfiguration dataSourceWriterConfiguration;

  /**
   * Collects every problem in one ValidationResults. An exception from parsing, schema validation,
   * the metadata type choice or validate becomes a single error holding its message. If the
   * builder fails, the field keeps its previous value.
   */
  @Override
  public ValidationResults initialize(String settings) throws StageException {
    ValidationResults results = new ValidationResults();
    try {
      StreamSinkSettingsBuilder builder = new StreamSinkSettingsBuilder(settings);
      dataSourceWriterConfiguration = builder.createConfiguration();
      // Runs only after the assignment, since validate reads the field.
      results.mergeResults(validate());
    }
    catch (Exception e) {
      results.addError(e.getMessage());
    }
    return results;
  }

  /**
   * Converts the configuration to a sink_settings file
   * @return A String representing the sink_settings file
   */
  public String asXML() {

    Writer writer = new StringWriter();

    StreamDataSourceWriterConfiguration configuration = (StreamDataSourceWriterConfiguration) getWriterConfiguration();
    // With no configuration nothing is marshalled, and the empty string is returned.
    if (configuration != null) {
      FileSinkSettings generatedSetting = new FileSinkSettings();
      List<SortColumn> configurationSortColumns = configuration.getSortColumns();
      // Sort columns and sort cache settings are written only when the configuration has a sort
      // column list; a null list leaves both elements unset.
      if (configurationSortColumns != null) {
        int externalCacheSize = configuration.getExternalCacheSize();
        int internalCacheSize = configuration.getInternalCacheSize();
        boolean useCompressedStream = configuration.isUseCompressedStream();
        SortColumns sortColumns = SchemaFieldsUtil.getSchemaSortColumns(configurationSortColumns);
        SortConfiguration sortConfiguration = SchemaFieldsUtil.getSchemaSortConfiguration(externalCacheSize,
                internalCacheSize, useCompressedStream);
        generatedSetting.setSortColumns(sortColumns);
        generatedSetting.setSortConfiguration(sortConfiguration);
      }
      // The version is always written as the decimal 2.5, whatever the input carried.
      generatedSetting.setVersion(new BigDecimal("2.5"));
      String host = configuration.getUrl().getHost();
      String path = configuration.getUrl().getPath();
      if (host != null && host.equals("localhost")) {
        host = null;
        path = path.substring(1);
      }
      int port = configuration.getUrl().getPort();
      String encoding = configuration.getEncoding();
      String protocol = configuration.getUrl().getProtocol();
      // Assumes a line-based configuration; any other type fails this cast with
      // ClassCastException.
      boolean skipFirstRow = ((LineBasedStreamDataSourceWriterConfiguration) configuration).isSkipFirstRow();

      DataSourceMetadata dataSourceMetadata = SchemaFieldsUtil.getSchemaMetadataType(configuration, path, host, port,
          encoding, protocol, skipFirstRow);
      generatedSetting.setDataSourceMetadata(dataSourceMetadata);
      generatedSetting.setEnableMultiFile(configuration.isEnableMultiFile());
      generatedSetting.setFieldMultiFile(configuration.getFieldMultiFile());
      // 0 = append, 1 = overwrite
      generatedSetting.setOutputMode(configuration.isAppend() ? 0 : 1);
      // Marshals into the StringWriter, whose content becomes the return value.
      JAXB.marshal(generatedSetting, writer);
    }
    return writer.toString();
  }
  @JsonIgnore
  @Override
  public DataSourceWriterConfiguration getWriterConfiguration() {
    return dataSourceWriterConfiguration;
  }

  @JsonIgnore
  @Override
  public String getPortName() {
    return PORT_NAME;
  }

  /**
   * The sort getters delegate straight to the configuration, so the sort framework sees the values
   * parsed from the XML; before initialize they throw NullPointerException.
   */
  @Override
  @JsonIgnore
  public List<SortColumn> getSortColumns() {
    return dataSourceWriterConfiguration.getSortColumns();
  }

  @Override
  @JsonIgnore
  public boolean isOverrideDefaultSorterConfiguration() {
    return dataSourceWriterConfiguration.isOverrideDefaultSortConfiguration();
  }

  @Override
  @JsonIgnore
  public int getInternalCacheSize() {
    return dataSourceWriterConfiguration.getInternalCacheSize();
  }

  @Override
  @JsonIgnore
  public int getExternalCacheSize() {
    return dataSourceWriterConfiguration.getExternalCacheSize();
  }

  @Override
  @JsonIgnore
  public boolean isUseCompressedStream() {
    return dataSourceWriterConfiguration.isUseCompressedStream();
  }

  /**
   * Changes the location on the shared configuration, so later asXML and getReaderConfiguration
   * calls see the new URL.
   */
  @Override
  public void setUrl(URL value) {
    dataSourceWriterConfiguration.setUrl(value);
  }

  @Override
  @JsonIgnore
  public URL getUrl() {
    return dataSourceWriterConfiguration.getUrl();
  }

  /**
   * Reports ordinary problems as errors rather than throwing, so several can be returned together.
   */
  protected ValidationResults validate() {
    ValidationResults results = new ValidationResults();

    // Null fields are kept as null names, so a sort column with a null name counts as present.
    List<String> fieldNames = new ArrayList<String>();

    for (Field field : dataSourceWriterConfiguration.getFields())
    {
      if(field != null) {
        fieldNames.add(field.getName());
      } else {
        fieldNames.add(null);
      }
    }

    // True only when there are no fields at all; a list of null fields still passes.
    if (fieldNames.size() == 0) {
      results.addError("No fields specified");
    }

    if (dataSourceWriterConfiguration.getUrl() == null) {
      results.addError("Location URL is missing");
    }

    List<Field> fields = dataSourceWriterConfiguration.getFields();
    for(Field field : fields) {
      if ( field != null ) {
        if ( field.getName() == null || field.getName().trim().length() == 0  ) {
          results.addError("Blank column name");
        }
      }
    }
    // A set, so a missing sort column named twice is reported once; its iteration order, and so
    // the order in the message, is unspecified.
    Set<String> notInFields = new HashSet<String>();
    for(SortColumn sortColumn : dataSourceWriterConfiguration.getSortColumns()) {
      if (!fieldNames.contains(sortColumn.getName())) {
        notInFields.add(sortColumn.getName());
      }
    }

    if(notInFields.size() > 0) {
      StringBuilder buffer = new StringBuilder("Sink stage has sort columns that do not appear in the metadata field list: ");
      // The counter puts a separator after every name but the last: for missing columns a and b
      // the message ends with a, b.
      int i = 0;
      for(String columnName : notInFields) {
        buffer.append(columnName);
        i++;
        if (i< notInFields.size()) {
          buffer.append(", ");
        }
      }
      results.addError(buffer.toString());
    }

    return results;
  }

  /**
   * Converts on every call rather than caching, so the reader view follows the current writer
   * configuration.
   */
  @JsonIgnore
  @Override
  public DataSourceReaderConfiguration getReaderConfiguration() {
    return configurationConverter.convert(dataSourceWriterConfiguration);
  }

  @Override
  public URLProvider getSchemaOverride() {
    return schemaOverride;
  }

  @Override
  public void setSchemaOverride(URLProvider urlProvider) {
    schemaOverride = urlProvider;
  }

  /**
   * Compares the schema override and the writer configuration, both null-safely.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (!(o instanceof StreamSinkSettings))
      return false;
    StreamSinkSettings that = (StreamSinkSettings) o;
    return Objects.equals(getSchemaOverride(), that.getSchemaOverride())
        && Objects.equals(dataSourceWriterConfiguration, that.dataSourceWriterConfiguration);
  }

  @Override
  public int hashCode() {
    return Objects.hash(getSchemaOverride(), configurationConverter, dataSourceWriterConfiguration);
  }
}
