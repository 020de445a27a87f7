// Stand-in for the host SDK's configuration of a line-sequential file reader.
package com.pb.spectrum.iosdk.datasource.stream;

public class LSStreamDataSourceReaderConfiguration extends FWStreamDataSourceReaderConfiguration implements LSSchema {

	/** Null splits lines at any line break. */
	private String lineSeparator;

	@Override
	public void setLineSeparator(String lineSeparator) {
		this.lineSeparator = lineSeparator;
	}

	@Override
	public String getLineSeparator() {
		return lineSeparator;
	}
}
