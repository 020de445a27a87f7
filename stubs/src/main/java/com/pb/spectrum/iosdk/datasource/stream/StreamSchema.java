// Stand-in for the host SDK's record layout of a stream data source.
package com.pb.spectrum.iosdk.datasource.stream;

import com.pb.spectrum.iosdk.datasource.Field;

import java.util.List;

public interface StreamSchema {

	List<Field> getFields();
}
