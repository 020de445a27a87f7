// Stand-in for the host SDK's configuration of a delimited file reader.
package com.pb.spectrum.iosdk.datasource.stream;

public class CSVStreamDataSourceReaderConfiguration extends LineBasedStreamDataSourceReaderConfiguration implements CSVSchema {

	private char delimiter = ',';
	private char textQualifier = '"';
	/** Null splits lines at any line break. */
	private String lineSeparator;
	private boolean strictlyEnforceColumnCount = true;
	private boolean moreColumnsThanDefinedAsMalformed;

	@Override
	public void setDelimiterAsString(String delimiter) {
		this.delimiter = delimiter.isEmpty() ? '\0' : delimiter.charAt(0);
	}

	@Override
	public void setTextQualifierAsString(String textQualifier) {
		this.textQualifier = textQualifier.isEmpty() ? '\0' : textQualifier.charAt(0);
	}

	@Override
	public void setLineSeparator(String lineSeparator) {
		this.lineSeparator = lineSeparator;
	}

	@Override
	public void setStrictlyEnforceColumnCount(boolean strictlyEnforceColumnCount) {
		this.strictlyEnforceColumnCount = strictlyEnforceColumnCount;
	}

	@Override
	public void setMoreColumnsThanDefinedAsMalformed(boolean moreColumnsThanDefinedAsMalformed) {
		this.moreColumnsThanDefinedAsMalformed = moreColumnsThanDefinedAsMalformed;
	}

	@Override
	public char getDelimiter() {
		return delimiter;
	}

	@Override
	public char getTextQualifier() {
		return textQualifier;
	}

	@Override
	public String getLineSeparator() {
		return lineSeparator;
	}

	@Override
	public boolean isStrictlyEnforceColumnCount() {
		return strictlyEnforceColumnCount;
	}
}
