// Stand-in for the host's lineage manager exception.
package com.pb.spectrum.common.lineage.manager;

public class LineageManagerException extends Exception {

	public LineageManagerException(String message) {
		super(message);
	}
}
