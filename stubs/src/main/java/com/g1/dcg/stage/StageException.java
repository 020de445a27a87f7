// Stand-in for the host SDK's stage exception.
package com.g1.dcg.stage;

public class StageException extends Exception {

	public StageException(String message, Throwable cause) {
		super(message, cause);
	}
}
