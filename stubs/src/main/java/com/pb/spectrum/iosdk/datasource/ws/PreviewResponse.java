// Stand-in for the host SDK's answer of a file preview.
package com.pb.spectrum.iosdk.datasource.ws;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE)
public class PreviewResponse {

	@XmlElement(name = "record")
	private final List<PreviewRecord> records = new ArrayList<>();

	public void addRecord(PreviewRecord record) {
		records.add(record);
	}
}
