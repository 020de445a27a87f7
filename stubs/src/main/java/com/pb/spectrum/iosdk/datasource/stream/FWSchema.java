// Stand-in for the host SDK's fixed-width record layout.
package com.pb.spectrum.iosdk.datasource.stream;

import com.pb.spectrum.iosdk.datasource.Field;

import java.util.List;

public interface FWSchema extends StreamSchema {

	void setRecordLength(int recordLength);

	void setFields(List<Field> fields);

	int getRecordLength();
}
