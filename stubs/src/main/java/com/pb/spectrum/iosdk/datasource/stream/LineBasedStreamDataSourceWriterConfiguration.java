// Stand-in for the host SDK's configuration of a writer of line-based files.
package com.pb.spectrum.iosdk.datasource.stream;

public abstract class LineBasedStreamDataSourceWriterConfiguration extends StreamDataSourceWriterConfiguration {

	private boolean skipFirstRow;

	public boolean isSkipFirstRow() {
		return skipFirstRow;
	}

	public void setSkipFirstRow(boolean skipFirstRow) {
		this.skipFirstRow = skipFirstRow;
	}
}
