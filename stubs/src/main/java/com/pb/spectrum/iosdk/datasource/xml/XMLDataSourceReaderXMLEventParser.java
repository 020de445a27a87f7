// Stand-in for the host SDK's StAX parser of XML records. The configured root field names the
// hierarchy; its first complex child is the repeating element (the root itself where it has none).
// Each row holds, in field order, one value for each child field of one occurrence of the
// repeating element.
package com.pb.spectrum.iosdk.datasource.xml;

import com.g1.dcg.stage.DataMap;
import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.ListFieldType;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLField;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class XMLDataSourceReaderXMLEventParser {

	private final XMLStreamReader reader;
	private final XMLField rootField;
	private final Map<String, ExtendedXMLField> xPathFieldsMap = new LinkedHashMap<>();
	private final String repeatingElement;
	private final List<XMLField> children;
	private String currentXPath = "";

	public XMLDataSourceReaderXMLEventParser(InputStream input, String encoding, XMLField rootField) throws DataSourceException {
		this.rootField = rootField;
		String rootXPath = "/" + rootField.getName();
		mapFields(rootField, rootXPath);
		String repeating = rootXPath;
		for (XMLField child : rootField.getChildren()) {
			if (child.isComplexField()) {
				repeating = rootXPath + "/" + child.getName();
				break;
			}
		}
		repeatingElement = repeating;
		children = xPathFieldsMap.get(repeatingElement).getChildren();
		try {
			XMLInputFactory factory = XMLInputFactory.newInstance();
			factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			reader = factory.createXMLStreamReader(input, encoding == null ? "UTF-8" : encoding);
		} catch (XMLStreamException e) {
			throw new DataSourceException(e.getMessage(), e);
		}
	}

	private void mapFields(XMLField field, String xpath) {
		xPathFieldsMap.put(xpath, new ExtendedXMLField(field, xpath));
		for (XMLField child : field.getChildren()) {
			mapFields(child, xpath + "/" + child.getName());
		}
	}

	/** The next row, or null at the end of the document. */
	public List<Serializable> parseRow() throws DataSourceException {
		try {
			while (reader.hasNext()) {
				int event = reader.next();
				if (event == XMLStreamConstants.START_ELEMENT) {
					String name = reader.getLocalName();
					if ((currentXPath + "/" + name).equals(repeatingElement)) {
						return readElement(children, name);
					}
					currentXPath += "/" + name;
				} else if (event == XMLStreamConstants.END_ELEMENT) {
					currentXPath = currentXPath.substring(0, currentXPath.lastIndexOf('/'));
				}
			}
			return null;
		} catch (XMLStreamException e) {
			throw new DataSourceException(e.getMessage(), e);
		}
	}

	/**
	 * Reads the element the reader stands at, up to its end, into one value per field: the text of
	 * an attribute or simple child, a record of a complex child, a list where the field is one; the
	 * element's own text goes to its NAME_element_value field. Elements with no field are skipped.
	 */
	private List<Serializable> readElement(List<XMLField> fields, String name) throws XMLStreamException {
		List<Serializable> values = new ArrayList<>(Collections.nCopies(fields.size(), null));
		for (int i = 0; i < reader.getAttributeCount(); i++) {
			set(fields, values, "@" + reader.getAttributeLocalName(i), reader.getAttributeValue(i));
		}
		StringBuilder text = new StringBuilder();
		while (reader.next() != XMLStreamConstants.END_ELEMENT) {
			if (reader.isCharacters()) {
				text.append(reader.getText());
			} else if (reader.isStartElement()) {
				String childName = reader.getLocalName();
				XMLField child = fields.stream().filter(field -> field.getName().equals(childName)).findFirst().orElse(null);
				if (child == null) {
					readElement(Collections.emptyList(), childName);
				} else if (child.isComplexField()) {
					set(fields, values, childName, record(child.getChildren(), readElement(child.getChildren(), childName)));
				} else {
					set(fields, values, childName, reader.getElementText());
				}
			}
		}
		if (text.toString().trim().length() > 0) {
			set(fields, values, name + "_element_value", text.toString().trim());
		}
		return values;
	}

	private DataMap record(List<XMLField> fields, List<Serializable> values) {
		DataMap record = new DataMap();
		for (int i = 0; i < fields.size(); i++) {
			record.put(fields.get(i).getName(), values.get(i));
		}
		return record;
	}

	/** A list field gathers every value in document order; any other keeps its first. */
	@SuppressWarnings("unchecked")
	private void set(List<XMLField> fields, List<Serializable> values, String name, Serializable value) {
		for (int i = 0; i < fields.size(); i++) {
			if (!fields.get(i).getName().equals(name)) {
				continue;
			}
			if (fields.get(i).getFieldType() instanceof ListFieldType) {
				if (values.get(i) == null) {
					values.set(i, new ArrayList<Serializable>());
				}
				((List<Serializable>) values.get(i)).add(value);
			} else if (values.get(i) == null) {
				values.set(i, value);
			}
		}
	}

	public XMLField getRootField() {
		return rootField;
	}

	public Map<String, ExtendedXMLField> getXPathFieldsMap() {
		return xPathFieldsMap;
	}

	public String getRepeatingElement() {
		return repeatingElement;
	}

	public void close() throws DataSourceException {
		try {
			reader.close();
		} catch (XMLStreamException e) {
			throw new DataSourceException(e.getMessage(), e);
		}
	}
}
