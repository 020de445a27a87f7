/*
 * Checked exception that wraps the cause of a failed preview or type detection.
 */
package com.pb.spectrum.fileio.ws.stream;

public class FileServerRuntimeException extends Exception {

	public FileServerRuntimeException(Throwable e)
	{
		super(e);
	}
}
