// Stand-in for the host SDK's field of an XML document: an element, or an attribute named @name,
// with its shape in the document's hierarchy.
package com.pb.spectrum.iosdk.datasource.stream.xml;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.FieldType;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.HierarchicalField;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.ListFieldType;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.SchemaFieldType;
import com.pb.spectrum.iosdk.datasource.util.Beans;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class XMLField implements Field, HierarchicalField {

	private String name;
	private String type;
	private boolean nullable;
	private boolean attribute;
	private FieldType fieldType;

	XMLField() {
	}

	public XMLField(String name, String type, boolean nullable, boolean attribute) {
		this.name = name;
		this.type = type;
		this.nullable = nullable;
		this.attribute = attribute;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getType() {
		return type;
	}

	public boolean isAttribute() {
		return attribute;
	}

	public void setAttribute(boolean attribute) {
		this.attribute = attribute;
	}

	public FieldType getFieldType() {
		return fieldType;
	}

	public void setFieldType(FieldType fieldType) {
		this.fieldType = fieldType;
	}

	/** A group of fields, or a list of one. */
	public boolean isComplexField() {
		return getSchemaFieldType() != null;
	}

	/** The fields of a complex field; none for a simple one. */
	public List<XMLField> getChildren() {
		List<XMLField> children = new ArrayList<>();
		if (isComplexField()) {
			getSchemaFieldType().getHierarchicalFields().forEach(child -> children.add((XMLField) child));
		}
		return children;
	}

	private SchemaFieldType getSchemaFieldType() {
		FieldType type = fieldType instanceof ListFieldType ? ((ListFieldType) fieldType).getFieldType() : fieldType;
		return type instanceof SchemaFieldType ? (SchemaFieldType) type : null;
	}

	@Override
	public boolean equals(Object o) {
		return Beans.equal(this, o);
	}

	@Override
	public int hashCode() {
		return Beans.hash(this);
	}
}
