// Stand-in for the host SDK's JAXB root of a stream source settings document.
package com.pb.spectrum.iosdk.datasource.stream;

import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.DataSourceMetadata;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.SortColumns;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.SortConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.jaxb.generated.TrimColumns;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "FileSourceSettings")
@XmlAccessorType(XmlAccessType.FIELD)
public class FileSourceSettings {

	@XmlAttribute
	private BigDecimal version;
	private int firstRecordNumber;
	private int maxRows;
	private SortColumns sortColumns;
	private SortConfiguration sortConfiguration;
	private TrimColumns trimColumns;
	private DataSourceMetadata dataSourceMetadata;

	public void setVersion(BigDecimal version) {
		this.version = version;
	}

	public void setFirstRecordNumber(int firstRecordNumber) {
		this.firstRecordNumber = firstRecordNumber;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	public void setSortColumns(SortColumns sortColumns) {
		this.sortColumns = sortColumns;
	}

	public void setSortConfiguration(SortConfiguration sortConfiguration) {
		this.sortConfiguration = sortConfiguration;
	}

	public void setTrimColumns(TrimColumns trimColumns) {
		this.trimColumns = trimColumns;
	}

	public void setDataSourceMetadata(DataSourceMetadata dataSourceMetadata) {
		this.dataSourceMetadata = dataSourceMetadata;
	}
}
