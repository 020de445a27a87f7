/*
 * Mirrors StreamSourceSettings to attach Jackson annotations under the type name
 * StreamSourceSettings, so that dataSourceReaderConfiguration is serialized as a property.
 */
package com.pb.spectrum.fileio.stream;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.g1.dcg.stage.SchemaOverrideProvider;
import com.g1.dcg.stage.URLProvider;
import com.g1.dcg.stage.sort.Sortable;
import com.pb.spectrum.iosdk.datasource.stage.SourceSettings;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;

@JsonTypeName("StreamSourceSettings")
public abstract class StreamSourceSettingsMixin implements SourceSettings, URLProvider, Sortable, SchemaOverrideProvider {
  @JsonProperty
  private StreamDataSourceReaderConfiguration dataSourceReaderConfiguration;
}
