// Stand-in for the host SDK's JAXB root of a stream sink settings document.
package com.pb.spectrum.iosdk.datasource.stream;

import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.DataSourceMetadata;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.SortColumns;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.SortConfiguration;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "FileSinkSettings")
@XmlAccessorType(XmlAccessType.FIELD)
public class FileSinkSettings {

	@XmlAttribute
	private BigDecimal version;
	private SortColumns sortColumns;
	private SortConfiguration sortConfiguration;
	private DataSourceMetadata dataSourceMetadata;
	private boolean enableMultiFile;
	private String fieldMultiFile;
	/** 0 appends, 1 overwrites. */
	private int outputMode;

	public void setVersion(BigDecimal version) {
		this.version = version;
	}

	public void setSortColumns(SortColumns sortColumns) {
		this.sortColumns = sortColumns;
	}

	public void setSortConfiguration(SortConfiguration sortConfiguration) {
		this.sortConfiguration = sortConfiguration;
	}

	public void setDataSourceMetadata(DataSourceMetadata dataSourceMetadata) {
		this.dataSourceMetadata = dataSourceMetadata;
	}

	public void setEnableMultiFile(boolean enableMultiFile) {
		this.enableMultiFile = enableMultiFile;
	}

	public void setFieldMultiFile(String fieldMultiFile) {
		this.fieldMultiFile = fieldMultiFile;
	}

	public void setOutputMode(int outputMode) {
		this.outputMode = outputMode;
	}
}
