// Stand-in for the host SDK's answer of a data-type detection: one type name a column.
package com.pb.spectrum.iosdk.datasource.ws;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE)
public class FieldsDataTypeResponse {

	private List<String> fieldsType;

	public void setFieldsType(List<String> fieldsType) {
		this.fieldsType = fieldsType;
	}
}
