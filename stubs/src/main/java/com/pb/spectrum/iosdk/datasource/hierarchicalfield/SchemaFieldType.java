// Stand-in for the host SDK's field type of a group of fields.
package com.pb.spectrum.iosdk.datasource.hierarchicalfield;

import com.pb.spectrum.iosdk.datasource.stream.xml.XMLField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class SchemaFieldType extends FieldType {

	private String name;
	@XmlElement(name = "field")
	private List<XMLField> fields = new ArrayList<>();

	SchemaFieldType() {
	}

	public SchemaFieldType(String name) {
		this.name = name;
	}

	public void addField(XMLField field) {
		fields.add(field);
	}

	public List<HierarchicalField> getHierarchicalFields() {
		return Collections.unmodifiableList(fields);
	}
}
