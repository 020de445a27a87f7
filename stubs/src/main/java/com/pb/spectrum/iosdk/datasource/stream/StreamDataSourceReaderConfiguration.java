// Stand-in for the host SDK's configuration of a stream reader: where the file is and how its
// records are laid out and sorted. In JSON it names its kind: CSV, FW or LS.
package com.pb.spectrum.iosdk.datasource.stream;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.g1.dcg.stage.sort.SortColumn;
import com.g1.dcg.stage.sort.TrimType;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.util.Beans;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({ CSVStreamDataSourceReaderConfiguration.class, FWStreamDataSourceReaderConfiguration.class, LSStreamDataSourceReaderConfiguration.class })
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME)
@JsonSubTypes({ @JsonSubTypes.Type(value = CSVStreamDataSourceReaderConfiguration.class, name = "CSV"),
		@JsonSubTypes.Type(value = FWStreamDataSourceReaderConfiguration.class, name = "FW"),
		@JsonSubTypes.Type(value = LSStreamDataSourceReaderConfiguration.class, name = "LS") })
public abstract class StreamDataSourceReaderConfiguration implements DataSourceReaderConfiguration, StreamSchema {

	private URL url;
	private String encoding;
	private List<URL> listOfURLs = new ArrayList<>();
	private boolean multiFileSelection;
	private boolean overrideDefaultSortConfiguration;
	private boolean useCompressedStream;
	private int internalCacheSize = -1;
	private int externalCacheSize = -1;
	private Map<String, TrimType> trimFields = new HashMap<>();
	private List<SortColumn> sortColumns = new ArrayList<>();
	@XmlElement(type = StreamField.class)
	private List<Field> fields = new ArrayList<>();
	private int firstRecord = 1;
	/** 0 reads every record. */
	private int maxRows;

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

	public List<URL> getListOfURLs() {
		return listOfURLs;
	}

	public void setListOfURLs(List<URL> listOfURLs) {
		this.listOfURLs = listOfURLs;
	}

	public boolean isMultiFileSelection() {
		return multiFileSelection;
	}

	public void setMultiFileSelection(boolean multiFileSelection) {
		this.multiFileSelection = multiFileSelection;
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

	public Map<String, TrimType> getTrimFields() {
		return trimFields;
	}

	public void setTrimFields(Map<String, TrimType> trimFields) {
		this.trimFields = trimFields;
	}

	public List<SortColumn> getSortColumns() {
		return sortColumns;
	}

	public void setSortColumns(List<SortColumn> sortColumns) {
		this.sortColumns = sortColumns;
	}

	@Override
	public List<Field> getFields() {
		return fields;
	}

	public void setFields(List<Field> fields) {
		this.fields = fields;
	}

	public int getFirstRecord() {
		return firstRecord;
	}

	public void setFirstRecord(int firstRecord) {
		this.firstRecord = firstRecord;
	}

	public int getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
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
