// Stand-in for the host SDK's configuration of a stream reader: where the file is and how its
// records are laid out and sorted. In JSON it names its kind: CSV, FW or LS.
package com.pb.spectrum.iosdk.datasource.stream;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.g1.dcg.stage.sort.TrimType;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlSeeAlso;

@XmlSeeAlso({ CSVStreamDataSourceReaderConfiguration.class, FWStreamDataSourceReaderConfiguration.class, LSStreamDataSourceReaderConfiguration.class })
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME)
@JsonSubTypes({ @JsonSubTypes.Type(value = CSVStreamDataSourceReaderConfiguration.class, name = "CSV"),
		@JsonSubTypes.Type(value = FWStreamDataSourceReaderConfiguration.class, name = "FW"),
		@JsonSubTypes.Type(value = LSStreamDataSourceReaderConfiguration.class, name = "LS") })
public abstract class StreamDataSourceReaderConfiguration extends StreamConfiguration implements DataSourceReaderConfiguration {

	private List<URL> listOfURLs = new ArrayList<>();
	private boolean multiFileSelection;
	private Map<String, TrimType> trimFields = new HashMap<>();
	private int firstRecord = 1;
	/** 0 reads every record. */
	private int maxRows;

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

	public Map<String, TrimType> getTrimFields() {
		return trimFields;
	}

	public void setTrimFields(Map<String, TrimType> trimFields) {
		this.trimFields = trimFields;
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
}
