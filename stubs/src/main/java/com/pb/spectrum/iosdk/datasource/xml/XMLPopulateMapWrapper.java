// Stand-in for the host SDK's filler of XML records: puts each value of a row under the name of the
// repeating element's field it belongs to.
package com.pb.spectrum.iosdk.datasource.xml;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.pb.spectrum.iosdk.datasource.RecordParseException;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class XMLPopulateMapWrapper {

	private Map<String, ExtendedXMLField> xPathFieldMap;
	private String repeatingElement;

	public XMLPopulateMapWrapper(DataMapFactory dataMapFactory) {
	}

	public void setXPathFieldMap(Map<String, ExtendedXMLField> xPathFieldMap) {
		this.xPathFieldMap = xPathFieldMap;
	}

	public void setRepeatingElement(String repeatingElement) {
		this.repeatingElement = repeatingElement;
	}

	/** A row of every child, or of the simple children alone as a preview gives it. */
	public void populateMap(DataMap data, List<Serializable> values) throws RecordParseException {
		List<XMLField> fields = xPathFieldMap.get(repeatingElement).getChildren();
		if (values.size() != fields.size()) {
			fields = fields.stream().filter(field -> !field.isComplexField()).collect(Collectors.toList());
		}
		if (values.size() != fields.size()) {
			throw new RecordParseException("A row of " + values.size() + " values for the " + fields.size() + " fields of " + repeatingElement);
		}
		for (int i = 0; i < fields.size(); i++) {
			data.put(fields.get(i).getName(), values.get(i));
		}
	}
}
