// Stand-in for the host SDK's data source exception.
package com.pb.spectrum.iosdk.datasource;

public class DataSourceException extends Exception {

	public DataSourceException(String message) {
		super(message);
	}

	public DataSourceException(String message, Throwable cause) {
		super(message, cause);
	}

	public DataSourceException(Throwable cause) {
		super(cause);
	}
}
