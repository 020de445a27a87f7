// Stand-in for the host SDK's field of a fixed-width record: its start position (from 1) and length.
package com.pb.spectrum.iosdk.datasource.stream;

import java.util.Locale;

public class FWField extends StreamField {

	private int startPosition;
	private int length;
	private boolean packedDecimal;

	FWField() {
	}

	public FWField(String name, String type, Locale locale, String pattern, int startPosition, int length) {
		super(name, type, locale, pattern);
		this.startPosition = startPosition;
		this.length = length;
	}

	public int getStartPosition() {
		return startPosition;
	}

	public int getLength() {
		return length;
	}

	public boolean isPackedDecimal() {
		return packedDecimal;
	}

	public void setPackedDecimal(boolean packedDecimal) {
		this.packedDecimal = packedDecimal;
	}
}
