// Stand-in for the host SDK's configuration of a fixed-width file writer.
package com.pb.spectrum.iosdk.datasource.stream;

public class FWStreamDataSourceWriterConfiguration extends LineBasedStreamDataSourceWriterConfiguration implements FWSchema {

	private int recordLength;

	@Override
	public void setRecordLength(int recordLength) {
		this.recordLength = recordLength;
	}

	@Override
	public int getRecordLength() {
		return recordLength;
	}
}
