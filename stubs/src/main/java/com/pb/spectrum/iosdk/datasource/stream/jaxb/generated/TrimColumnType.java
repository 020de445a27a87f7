// Stand-in for the host SDK's JAXB type of the stream settings documents.
package com.pb.spectrum.iosdk.datasource.stream.jaxb.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class TrimColumnType {

	private String name;
	private TrimType trim;

	public void setName(String name) {
		this.name = name;
	}

	public void setTrim(TrimType trim) {
		this.trim = trim;
	}
}
