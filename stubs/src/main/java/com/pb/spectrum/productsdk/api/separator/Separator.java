// Stand-in for the host SDK's separator: a named field separator, record separator or text qualifier.
package com.pb.spectrum.productsdk.api.separator;

public class Separator {

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
