// Stand-in for the host SDK's field of a record layout. In JSON each field names its kind.
package com.pb.spectrum.iosdk.datasource;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.pb.spectrum.iosdk.datasource.stream.FWField;
import com.pb.spectrum.iosdk.datasource.stream.StreamField;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLField;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME)
@JsonSubTypes({ @JsonSubTypes.Type(StreamField.class), @JsonSubTypes.Type(FWField.class), @JsonSubTypes.Type(XMLField.class) })
public interface Field {

	String getName();

	String getType();
}
