// Stand-in for the host SDK's schema of an XML document: its root field, holding the hierarchy.
package com.pb.spectrum.iosdk.datasource.stream.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "schema")
@XmlAccessorType(XmlAccessType.FIELD)
public class Schema {

	@XmlElement(name = "field")
	private final List<XMLField> fields = new ArrayList<>();

	public List<XMLField> getFields() {
		return fields;
	}
}
