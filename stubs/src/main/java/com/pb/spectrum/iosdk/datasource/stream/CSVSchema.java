// Stand-in for the host SDK's delimited record layout.
package com.pb.spectrum.iosdk.datasource.stream;

import com.pb.spectrum.iosdk.datasource.Field;

import java.util.List;

public interface CSVSchema extends StreamSchema {

	void setDelimiterAsString(String delimiter);

	void setTextQualifierAsString(String textQualifier);

	void setLineSeparator(String lineSeparator);

	void setSkipFirstRow(boolean skipFirstRow);

	void setStrictlyEnforceColumnCount(boolean strictlyEnforceColumnCount);

	void setMoreColumnsThanDefinedAsMalformed(boolean moreColumnsThanDefinedAsMalformed);

	void setFields(List<Field> fields);

	char getDelimiter();

	char getTextQualifier();

	String getLineSeparator();

	boolean isStrictlyEnforceColumnCount();
}
