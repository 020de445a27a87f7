/*
 * Holds the source stage's reader configuration, which initialize builds from a source_settings
 * XML string and the stage interfaces then expose. initialize passes the XML to
 * StreamSourceSettingsBuilder, which checks it against the schema and picks a CSV, FW or LS reader
 * builder. validate then checks fields, location, sort columns and URL protocol, and each failure
 * comes back as an error rather than a thrown exception. The accessors and setters delegate to the
 * one dataSourceReaderConfiguration field, so initialize must succeed first. asXML rebuilds a
 * FileSourceSettings document with record range, sort and trim settings and marshals it with JAXB.
 */
package com.pb.spectrum.fileio.stream;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.g1.dcg.stage.SchemaOverrideProvider;
import com.g1.dcg.stage.StageException;
import com.g1.dcg.stage.URLProvider;
import com.g1.dcg.stage.ValidationResults;
import com.g1.dcg.stage.sort.SortColumn;
import com.g1.dcg.stage.sort.Sortable;
import com.g1.dcg.stage.sort.TrimType;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.stage.SourceSettings;
import com.pb.spectrum.iosdk.datasource.stream.FileSourceSettings;
import com.pb.spectrum.iosdk.datasource.stream.LineBasedStreamDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.DataSourceMetadata;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.SortColumns;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.SortConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.TrimColumnType;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.TrimColumns;

import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.xml.bind.JAXB;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Settings object for the StreamSource stage.
 */
public class StreamSourceSettings implements SourceSettings, URLProvider, Sortable, SchemaOverrideProvider {

  /**
   * Constant returned by getPortName for every instance.
   */
  private static final String OUTPUT_PORT_NAME = "output_port";
  /**
   * Excluded from JAXB binding and from equals and hashCode; only the SchemaOverrideProvider
   * methods read or set it.
   */
  @XmlTransient
  private URLProvider schemaOverride;
  /**
   * Null until initialize builds it; validate, asXML and the delegating accessors all read it.
   */
  private StreamDataSourceReaderConfiguration dataSourceReaderConfiguration;

  /**
   * An exception from parsing, schema validation, the metadata type choice or validate becomes one
   * error holding its message. If the builder fails, the field keeps its previous value.
   */
  @Override
  public ValidationResults initialize(String settings) throws StageException {
    ValidationResults results = new ValidationResults();
    try {
      StreamSourceSettingsBuilder builder = new StreamSourceSettingsBuilder(settings);
      dataSourceReaderConfiguration = builder.createReaderConfiguration();
      // Runs after the assignment because validate reads the field.
      results.mergeResults(validate());
    }
    catch (Exception e) {
      results.addError(e.getMessage());
    }
    return results;
  }

  @JsonIgnore
  @Override
  public DataSourceReaderConfiguration getReaderConfiguration() {
    return dataSourceReaderConfiguration;
  }

  protected ValidationResults validate() {
    ValidationResults results = new ValidationResults();

    // Null fields become null names, so a sort column with a null name counts as present.
    List<String> fieldNames = new ArrayList<>();

    for (Field field: dataSourceReaderConfiguration.getFields())
    {
      if(field != null) {
        fieldNames.add(field.getName());
      } else {
        fieldNames.add(null);
      }
    }

    // Fails only when there are no fields at all; null entries still count.
    if (fieldNames.size() == 0) {
      results.addError("No fields specified");
    }

    // With multi-file selection on, a missing URL is reported as no files found at the location
    // instead of a missing URL.
    if (getUrl() == null) {
      if( dataSourceReaderConfiguration.isMultiFileSelection() ) {
        results.addError("No file(s) found at the selected location");
      } else {
        results.addError("Location URL is missing");
      }
    }

    List<Field> fields = dataSourceReaderConfiguration.getFields();
    for(Field field : fields) {
      if ( field != null ) {
        if ( field.getName() == null || field.getName().trim().length() == 0  ) {
          results.addError("Blank column name");
        }
      }
    }
    // A set, so each missing name appears once, in unspecified order.
    Set<String> notInFields = new HashSet<>();
    for(SortColumn sortColumn : dataSourceReaderConfiguration.getSortColumns()) {
      if (!fieldNames.contains(sortColumn.getName())) {
        notInFields.add(sortColumn.getName());
      }
    }

    if(notInFields.size() > 0) {
      StringBuilder buffer = new StringBuilder("Sink stage has sort columns that do not appear in the metadata field list: ");
      // A separator goes after every name but the last: missing a and b give a, b.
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
	  
    // Only the first URL's protocol is checked: an empty list skips the check, and esclient adds
    // an error.
    if (!dataSourceReaderConfiguration.getListOfURLs().isEmpty() && dataSourceReaderConfiguration.getListOfURLs().get(0).getProtocol().equals("esclient"))
    {
    	results.addError("Read multiple files feature is not supported for local files");
    }

    return results;
  }

  /**
   * Converts the configuration to a source_settings file
   * @return A String representing the source_settings file
   */
  public String asXML() {

    Writer writer = new StringWriter();

    StreamDataSourceReaderConfiguration configuration = (StreamDataSourceReaderConfiguration) getReaderConfiguration();
    // With no configuration nothing is marshalled, and the empty string is returned.
    if (configuration != null) {
      FileSourceSettings generatedSetting = new FileSourceSettings();
      // The first record number and the maximum row count are copied as they are.
      generatedSetting.setFirstRecordNumber(configuration.getFirstRecord());
      generatedSetting.setMaxRows(configuration.getMaxRows());
      List<SortColumn> configurationSortColumns = configuration.getSortColumns();
      // Sort columns and sort cache settings are written only when a sort column list exists.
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
      // A null trim map leaves the trim element unset; an empty map writes an empty TrimColumns.
      if (configuration.getTrimFields() != null) {
        TrimColumns trimColumns = new TrimColumns();
        for (Map.Entry<String, TrimType> stringTrimTypeEntry : configuration.getTrimFields().entrySet()) {
          TrimColumnType trimColumnType = new TrimColumnType();
          trimColumnType.setName(stringTrimTypeEntry.getKey());
          // Every trim type other than NONE is written as TRIM, so the XML keeps only whether a
          // column is trimmed.
          trimColumnType.setTrim(stringTrimTypeEntry.getValue().equals(TrimType.NONE)
              ? com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.TrimType.NONE
              : com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.TrimType.TRIM);
          trimColumns.getTrimColumn().add(trimColumnType);
        }
        generatedSetting.setTrimColumns(trimColumns);
      }
      // The version is always written as the decimal 2.5.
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
      boolean skipFirstRow = ((LineBasedStreamDataSourceReaderConfiguration) configuration).isSkipFirstRow();
      	
      DataSourceMetadata dataSourceMetadata = SchemaFieldsUtil.getSchemaMetadataType(configuration, path, host, port, encoding, protocol, skipFirstRow);
      generatedSetting.setDataSourceMetadata(dataSourceMetadata);
      // Marshals into the StringWriter, whose content becomes the return value.
      JAXB.marshal(generatedSetting, writer);
    }
    return writer.toString();
  }

  /**
   * Changes the location on the shared configuration, so validate and asXML see the new URL.
   */
  @Override
  public void setUrl(URL value) {
    dataSourceReaderConfiguration.setUrl(value);
  }

  @Override
  @JsonIgnore
  public URL getUrl() {
    return dataSourceReaderConfiguration.getUrl();
  }

  @Override
  @JsonIgnore
  public String getPortName() {
    return OUTPUT_PORT_NAME;
  }

  /**
   * The sort getters delegate straight to the configuration parsed from the XML; before initialize
   * they throw NullPointerException.
   */
  @Override
  @JsonIgnore
  public List<SortColumn> getSortColumns() {
    return dataSourceReaderConfiguration.getSortColumns();
  }

  @Override
  @JsonIgnore
  public boolean isOverrideDefaultSorterConfiguration() {
    return dataSourceReaderConfiguration.isOverrideDefaultSortConfiguration();
  }

  @Override
  @JsonIgnore
  public int getInternalCacheSize() {
    return dataSourceReaderConfiguration.getInternalCacheSize();
  }

  @Override
  @JsonIgnore
  public int getExternalCacheSize() {
    return dataSourceReaderConfiguration.getExternalCacheSize();
  }

  @Override
  @JsonIgnore
  public boolean isUseCompressedStream() {
    return dataSourceReaderConfiguration.isUseCompressedStream();
  }

	/**
	 * Unlike setUrl, it checks for a missing configuration and reports calls made before
	 * initialize with IllegalStateException.
	 */
	public void setMaxRows(int maxRows) {
		if ( dataSourceReaderConfiguration != null) {
			dataSourceReaderConfiguration.setMaxRows(maxRows);
		} else {
			throw new IllegalStateException("dataSourceReaderConfiguration cannot be null");
		}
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
   * Equality and the hash depend only on the reader configuration, so settings that differ only in
   * schema override compare equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (!(o instanceof StreamSourceSettings))
      return false;
    StreamSourceSettings that = (StreamSourceSettings) o;
    return dataSourceReaderConfiguration.equals(that.dataSourceReaderConfiguration);
  }

  @Override
  public int hashCode() {
    return Objects.hash(dataSourceReaderConfiguration);
  }
}
