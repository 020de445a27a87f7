// Stand-in for the host SDK's configuration of a line-sequential file writer.
package com.pb.spectrum.iosdk.datasource.stream;

public class LSStreamDataSourceWriterConfiguration extends FWStreamDataSourceWriterConfiguration implements LSSchema {

	private String lineSeparator;
	private boolean trimTrailingSpaces = true;

	@Override
	public void setLineSeparator(String lineSeparator) {
		this.lineSeparator = lineSeparator;
	}

	@Override
	public String getLineSeparator() {
		return lineSeparator;
	}

	public boolean getTrimTrailingSpaces() {
		return trimTrailingSpaces;
	}

	public void setTrimTrailingSpaces(boolean trimTrailingSpaces) {
		this.trimTrailingSpaces = trimTrailingSpaces;
	}
}
