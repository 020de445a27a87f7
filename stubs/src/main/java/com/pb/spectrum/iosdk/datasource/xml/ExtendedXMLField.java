// Stand-in for the host SDK's XML field as the reader maps it by the XPath it stands at.
package com.pb.spectrum.iosdk.datasource.xml;

import com.pb.spectrum.iosdk.datasource.hierarchicalfield.ListFieldType;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLField;

public class ExtendedXMLField extends XMLField {

	public ExtendedXMLField(XMLField field, String xpath) {
		super(field.getName(), field.getType(), true, field.isAttribute());
		setFieldType(field.getFieldType());
	}

	public boolean isListField() {
		return getFieldType() instanceof ListFieldType;
	}
}
