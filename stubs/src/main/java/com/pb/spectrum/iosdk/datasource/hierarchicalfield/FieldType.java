// Stand-in for the host SDK's shape of a hierarchical field: simple, a list, or a group of fields.
package com.pb.spectrum.iosdk.datasource.hierarchicalfield;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.pb.spectrum.iosdk.datasource.util.Beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({ SimpleFieldType.class, ListFieldType.class, SchemaFieldType.class })
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME)
@JsonSubTypes({ @JsonSubTypes.Type(SimpleFieldType.class), @JsonSubTypes.Type(ListFieldType.class), @JsonSubTypes.Type(SchemaFieldType.class) })
public abstract class FieldType {

	@Override
	public boolean equals(Object o) {
		return Beans.equal(this, o);
	}

	@Override
	public int hashCode() {
		return Beans.hash(this);
	}
}
