/*
 * Checked exception that the remote record parser declares, carrying the underlying cause.
 */
package com.pb.spectrum.fileio.stream;

public class StreamDataSourceRuntimeException extends Exception {

  public StreamDataSourceRuntimeException(Throwable cause) {
    super(cause);
  }

}
