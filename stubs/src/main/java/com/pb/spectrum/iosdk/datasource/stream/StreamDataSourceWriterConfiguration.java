// Stand-in for the host SDK's configuration of a stream writer: where the file goes, how its
// records are laid out and sorted, and whether it is appended to or split into several files.
package com.pb.spectrum.iosdk.datasource.stream;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.g1.dcg.stage.sort.SortColumn;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.util.Beans;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME)
@JsonSubTypes({ @JsonSubTypes.Type(value = CSVStreamDataSourceWriterConfiguration.class, name = "CSV"),
		@JsonSubTypes.Type(value = FWStreamDataSourceWriterConfiguration.class, name = "FW"),
		@JsonSubTypes.Type(value = LSStreamDataSourceWriterConfiguration.class, name = "LS") })
public abstract class StreamDataSourceWriterConfiguration implements DataSourceWriterConfiguration, StreamSchema {

	private URL url;
	private String encoding;
	private boolean overrideDefaultSortConfiguration;
	private boolean useCompressedStream;
	private int internalCacheSize = -1;
	private int externalCacheSize = -1;
	private boolean append;
	private List<SortColumn> sortColumns = new ArrayList<>();
	private boolean enableMultiFile;
	private String fieldMultiFile;
	private List<Field> fields = new ArrayList<>();

	public URL getUrl() {
		return url;
	}

	public void setUrl(URL url) {
		this.url = url;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public boolean isOverrideDefaultSortConfiguration() {
		return overrideDefaultSortConfiguration;
	}

	public void setOverrideDefaultSortConfiguration(boolean overrideDefaultSortConfiguration) {
		this.overrideDefaultSortConfiguration = overrideDefaultSortConfiguration;
	}

	public boolean isUseCompressedStream() {
		return useCompressedStream;
	}

	public void setUseCompressedStream(boolean useCompressedStream) {
		this.useCompressedStream = useCompressedStream;
	}

	public int getInternalCacheSize() {
		return internalCacheSize;
	}

	public void setInternalCacheSize(int internalCacheSize) {
		this.internalCacheSize = internalCacheSize;
	}

	public int getExternalCacheSize() {
		return externalCacheSize;
	}

	public void setExternalCacheSize(int externalCacheSize) {
		this.externalCacheSize = externalCacheSize;
	}

	public boolean isAppend() {
		return append;
	}

	public void setAppend(boolean append) {
		this.append = append;
	}

	public List<SortColumn> getSortColumns() {
		return sortColumns;
	}

	public void setSortColumns(List<SortColumn> sortColumns) {
		this.sortColumns = sortColumns;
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

	@Override
	public List<Field> getFields() {
		return fields;
	}

	public void setFields(List<Field> fields) {
		this.fields = fields;
	}

	@Override
	public boolean equals(Object o) {
		return Beans.equal(this, o);
	}

	@Override
	public int hashCode() {
		return Beans.hash(this);
	}
}
