// Stand-in for the host SDK's exception of the separator lists.
package com.pb.spectrum.iosdk.datasource.stream.separators;

public class FileSeparatorManagerException extends Exception {

	public FileSeparatorManagerException(String message) {
		super(message);
	}
}
