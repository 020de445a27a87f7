// Part of the host SDK stand-ins: what the stream reader and writer configurations share.
package com.pb.spectrum.iosdk.datasource.stream;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.g1.dcg.stage.sort.SortColumn;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.util.Beans;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlTransient
@XmlAccessorType(XmlAccessType.FIELD)
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public abstract class StreamConfiguration implements StreamSchema {

	private URL url;
	private String encoding;
	private boolean overrideDefaultSortConfiguration;
	private boolean useCompressedStream;
	private int internalCacheSize = -1;
	private int externalCacheSize = -1;
	private List<SortColumn> sortColumns = new ArrayList<>();
	@XmlElement(type = StreamField.class)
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

	@Override
	public boolean equals(Object o) {
		return Beans.equal(this, o);
	}

	@Override
	public int hashCode() {
		return Beans.hash(this);
	}
}
