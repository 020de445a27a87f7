// Stand-in for the host SDK's exception for settings that can't be read.
package com.g1.cdq.util.xml;

public class MarshallerException extends Exception {

	public MarshallerException(Throwable cause) {
		super(cause);
	}
}
