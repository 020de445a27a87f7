// Stand-in for the host SDK's exception for a record that can't be read.
package com.pb.spectrum.iosdk.datasource;

public class RecordParseException extends DataSourceException {

	public RecordParseException(String message) {
		super(message);
	}
}
