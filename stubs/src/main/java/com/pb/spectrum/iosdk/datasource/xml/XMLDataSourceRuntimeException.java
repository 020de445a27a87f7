// Stand-in for the host SDK's exception of the XML runtime services.
package com.pb.spectrum.iosdk.datasource.xml;

public class XMLDataSourceRuntimeException extends Exception {

	public XMLDataSourceRuntimeException(String message) {
		super(message);
	}
}
