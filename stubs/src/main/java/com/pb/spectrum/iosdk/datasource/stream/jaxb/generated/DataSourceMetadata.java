// Stand-in for the host SDK's JAXB type of the stream settings documents.
package com.pb.spectrum.iosdk.datasource.stream.jaxb.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class DataSourceMetadata {

	private CSVMetadataType CSVMetadata;
	private FWMetadataType FWMetadata;
	private LSMetadataType LSMetadata;

	public void setCSVMetadata(CSVMetadataType CSVMetadata) {
		this.CSVMetadata = CSVMetadata;
	}

	public void setFWMetadata(FWMetadataType FWMetadata) {
		this.FWMetadata = FWMetadata;
	}

	public void setLSMetadata(LSMetadataType LSMetadata) {
		this.LSMetadata = LSMetadata;
	}
}
