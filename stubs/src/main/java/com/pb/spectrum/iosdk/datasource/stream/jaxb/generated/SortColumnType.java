// Stand-in for the host SDK's JAXB type of the stream settings documents.
package com.pb.spectrum.iosdk.datasource.stream.jaxb.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class SortColumnType {

	private String name;
	private String order;
	private TrimType trim;
	private String type;

	public void setName(String name) {
		this.name = name;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setTrim(TrimType trim) {
		this.trim = trim;
	}

	public void setType(String type) {
		this.type = type;
	}
}
