// Stand-in for the host SDK's JAXB type of the stream settings documents.
package com.pb.spectrum.iosdk.datasource.stream.jaxb.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class FwFieldType {

	private String name;
	private String type;
	private Locale locale;
	private String pattern;
	private int startPosition;
	private int length;
	private boolean isPackedDecimal;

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

	public void setStartPosition(int startPosition) {
		this.startPosition = startPosition;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setIsPackedDecimal(boolean isPackedDecimal) {
		this.isPackedDecimal = isPackedDecimal;
	}
}
