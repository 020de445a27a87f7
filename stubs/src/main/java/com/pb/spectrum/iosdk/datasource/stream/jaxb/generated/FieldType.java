// Stand-in for the host SDK's JAXB type of the stream settings documents.
package com.pb.spectrum.iosdk.datasource.stream.jaxb.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class FieldType {

	private String name;
	private String type;
	private Locale locale;
	private String pattern;

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
}
