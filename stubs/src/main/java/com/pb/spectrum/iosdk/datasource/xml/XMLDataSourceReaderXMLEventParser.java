// Stand-in for the host SDK's StAX parser of XML records. The configured root field names the
// hierarchy; its first complex child is the repeating element (the root itself where it has none).
// Each row holds, in field order, the text of each simple child or attribute of one occurrence of
// the repeating element, and null for a complex child.
package com.pb.spectrum.iosdk.datasource.xml;

import com.pb.spectrum.iosdk.datasource.DataSourceException;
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
			List<Serializable> row = null;
			while (reader.hasNext()) {
				int event = reader.next();
				if (event == XMLStreamConstants.START_ELEMENT) {
					String name = reader.getLocalName();
					if (row == null && (currentXPath + "/" + name).equals(repeatingElement)) {
						row = new ArrayList<>(Collections.nCopies(children.size(), null));
						for (int i = 0; i < reader.getAttributeCount(); i++) {
							set(row, "@" + reader.getAttributeLocalName(i), reader.getAttributeValue(i));
						}
					} else if (row != null && currentXPath.equals(repeatingElement) && isSimpleChild(name)) {
						set(row, name, reader.getElementText());
						continue;
					}
					currentXPath += "/" + name;
				} else if (event == XMLStreamConstants.END_ELEMENT) {
					boolean endOfRow = row != null && currentXPath.equals(repeatingElement);
					currentXPath = currentXPath.substring(0, currentXPath.lastIndexOf('/'));
					if (endOfRow) {
						return row;
					}
				}
			}
			return null;
		} catch (XMLStreamException e) {
			throw new DataSourceException(e.getMessage(), e);
		}
	}

	private boolean isSimpleChild(String name) {
		for (XMLField child : children) {
			if (child.getName().equals(name)) {
				return !child.isComplexField();
			}
		}
		return false;
	}

	/** A value that repeats keeps its first occurrence. */
	private void set(List<Serializable> row, String name, String value) {
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).getName().equals(name) && row.get(i) == null) {
				row.set(i, value);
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
