// Stand-in for the host SDK's previewed record: its values as text.
package com.pb.spectrum.iosdk.datasource.ws;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE)
public class PreviewRecord {

	private final List<String> values = new ArrayList<>();

	PreviewRecord() {
	}

	public PreviewRecord(List<Serializable> values) {
		values.forEach(value -> this.values.add(value == null ? null : value.toString()));
	}
}
