// Stand-in for the host SDK's configuration of a stream writer: where the file goes, how its
// records are laid out and sorted, and whether it is appended to or split into several files.
package com.pb.spectrum.iosdk.datasource.stream;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME)
@JsonSubTypes({ @JsonSubTypes.Type(value = CSVStreamDataSourceWriterConfiguration.class, name = "CSV"),
		@JsonSubTypes.Type(value = FWStreamDataSourceWriterConfiguration.class, name = "FW"),
		@JsonSubTypes.Type(value = LSStreamDataSourceWriterConfiguration.class, name = "LS") })
public abstract class StreamDataSourceWriterConfiguration extends StreamConfiguration implements DataSourceWriterConfiguration {

	private boolean append;
	private boolean enableMultiFile;
	private String fieldMultiFile;

	public boolean isAppend() {
		return append;
	}

	public void setAppend(boolean append) {
		this.append = append;
	}

	public boolean isEnableMultiFile() {
		return enableMultiFile;
	}

	public void setEnableMultiFile(boolean enableMultiFile) {
		this.enableMultiFile = enableMultiFile;
	}

	public String getFieldMultiFile() {
		return fieldMultiFile;
	}

	public void setFieldMultiFile(String fieldMultiFile) {
		this.fieldMultiFile = fieldMultiFile;
	}
}
