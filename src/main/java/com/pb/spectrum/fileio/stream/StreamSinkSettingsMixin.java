/*
 * Mirrors the fields of StreamSinkSettings to attach Jackson annotations under the type name
 * StreamSinkSettings. Only dataSourceWriterConfiguration is serialized; schemaOverride and
 * configurationConverter are ignored. The field names must match the target's fields for the
 * annotations to apply.
 */
package com.pb.spectrum.fileio.stream;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.g1.dcg.stage.SchemaOverrideProvider;
import com.g1.dcg.stage.URLProvider;
import com.g1.dcg.stage.sort.Sortable;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfigurationProvider;
import com.pb.spectrum.iosdk.datasource.stage.SinkSettings;
import com.pb.spectrum.iosdk.datasource.stream.ConfigurationConverter;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceWriterConfiguration;

@JsonTypeName("StreamSinkSettings")
public abstract class StreamSinkSettingsMixin implements SinkSettings, URLProvider, Sortable, DataSourceReaderConfigurationProvider, SchemaOverrideProvider {
  @JsonProperty
  private StreamDataSourceWriterConfiguration dataSourceWriterConfiguration;
  @JsonIgnore
  private URLProvider schemaOverride;
  @JsonIgnore
  private ConfigurationConverter configurationConverter;
}
