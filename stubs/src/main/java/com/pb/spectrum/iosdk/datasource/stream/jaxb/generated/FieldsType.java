// Stand-in for the host SDK's JAXB type of the stream settings documents.
package com.pb.spectrum.iosdk.datasource.stream.jaxb.generated;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class FieldsType {

	/** A null field is written as a nil element, which keeps the positions of the later fields. */
	@XmlElement(nillable = true)
	private final List<FieldType> field = new ArrayList<>();

	public List<FieldType> getField() {
		return field;
	}
}
