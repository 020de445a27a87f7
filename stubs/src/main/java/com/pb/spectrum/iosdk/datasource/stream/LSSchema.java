// Stand-in for the host SDK's line-sequential record layout: fixed-width fields, one record a line.
package com.pb.spectrum.iosdk.datasource.stream;

public interface LSSchema extends FWSchema {

	void setLineSeparator(String lineSeparator);

	String getLineSeparator();
}
