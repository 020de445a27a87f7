package com.pb.spectrum.fileio.xml;

/**
 * This exception is thrown when the XML schema or reader configuration cannot be built.
 * 
 */
public class XMLDataSourceReaderConfigurationException extends Exception {

	public XMLDataSourceReaderConfigurationException(Throwable cause) {
		
		super(cause);
	}

	public XMLDataSourceReaderConfigurationException() {
		
		super();
	}

	public XMLDataSourceReaderConfigurationException(String message,Throwable cause) {
		
		super(message, cause);
	}

	public XMLDataSourceReaderConfigurationException(String message) {
		
		super(message);
	}

}
