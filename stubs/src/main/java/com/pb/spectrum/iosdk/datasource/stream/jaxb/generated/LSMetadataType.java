// Stand-in for the host SDK's JAXB type of the stream settings documents.
package com.pb.spectrum.iosdk.datasource.stream.jaxb.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class LSMetadataType extends FWMetadataType {

	private String lineSeparator;
	private Boolean trimTrailingSpaces;

	public void setLineSeparator(String lineSeparator) {
		this.lineSeparator = lineSeparator;
	}

	public void setTrimTrailingSpaces(Boolean trimTrailingSpaces) {
		this.trimTrailingSpaces = trimTrailingSpaces;
	}
}
