// Stand-in for the host SDK's exception of file metadata detection.
package com.pb.spectrum.iosdk.datasource.stream.detectMetadata;

public class DetectFileMetadataManagerException extends Exception {

	public DetectFileMetadataManagerException(String message) {
		super(message);
	}
}
