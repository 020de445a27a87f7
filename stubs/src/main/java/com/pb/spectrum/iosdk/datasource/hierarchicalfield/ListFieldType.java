// Stand-in for the host SDK's field type of a value that may repeat.
package com.pb.spectrum.iosdk.datasource.hierarchicalfield;

public class ListFieldType extends FieldType {

	private String name;
	private FieldType fieldType;

	ListFieldType() {
	}

	public ListFieldType(String name, FieldType fieldType) {
		this.name = name;
		this.fieldType = fieldType;
	}

	public FieldType getFieldType() {
		return fieldType;
	}
}
