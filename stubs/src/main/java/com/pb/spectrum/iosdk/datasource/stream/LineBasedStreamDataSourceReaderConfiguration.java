// Stand-in for the host SDK's configuration of a reader of line-based files.
package com.pb.spectrum.iosdk.datasource.stream;

public abstract class LineBasedStreamDataSourceReaderConfiguration extends StreamDataSourceReaderConfiguration {

	private boolean skipFirstRow;

	public boolean isSkipFirstRow() {
		return skipFirstRow;
	}

	public void setSkipFirstRow(boolean skipFirstRow) {
		this.skipFirstRow = skipFirstRow;
	}
}
