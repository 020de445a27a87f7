// Stand-in for the host SDK's sort column: a field name with its order, trim and type.
package com.g1.dcg.stage.sort;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.pb.spectrum.iosdk.datasource.util.Beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Equality and hashing go to Beans; JAXB and Jackson fill the fields directly after the
 * no-argument constructor.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class SortColumn {

	private String name;
	private String order;
	private TrimType trim;
	private String type;

	SortColumn() {
	}

	public SortColumn(String name, String order, TrimType trim, String type) {
		this.name = name;
		this.order = order;
		this.trim = trim;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getOrder() {
		return order;
	}

	public TrimType getTrim() {
		return trim;
	}

	public String getType() {
		return type;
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
