// Stand-in for the host SDK's XML writer delegate. The document opens with the root element and
// its namespaces (prefix to URI); each record is written as the field named by the repeating
// element, or as an element of that name around the fields; an attribute field (@name) becomes
// an attribute. Values come from the record under the field names: a list gives an element per
// item, and a record (DataMap) a complex field's element.
package com.pb.spectrum.iosdk.datasource.xml;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.type.TypeConverterFactory;
import com.g1.dcg.stage.type.TypeManager;
import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLField;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class XMLWriterDelegate {

	private String rootElement;
	private List<XMLField> fields = new ArrayList<>();
	private String repeatingElement;
	private String encoding;
	private Map<String, String> namespaces;
	private boolean generateSchemaAtRunTime;
	private String runtimeSchemaPath;
	private OutputStream output;
	private XMLStreamWriter writer;

	public XMLWriterDelegate(TypeManager typeManager, TypeConverterFactory typeConverterFactory, Map<String, Serializable> systemOptions) {
	}

	public void setRootElement(String rootElement) {
		this.rootElement = rootElement;
	}

	public void setFields(List<Field> fields) {
		fields.forEach(field -> this.fields.add((XMLField) field));
	}

	public void setRepeatingElement(String repeatingElement) {
		this.repeatingElement = repeatingElement;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding == null ? "UTF-8" : encoding;
	}

	public void setNamespaces(Map<String, String> namespaces) {
		this.namespaces = namespaces;
	}

	public void setGenerateSchemaAtRunTime(boolean generateSchemaAtRunTime) {
		this.generateSchemaAtRunTime = generateSchemaAtRunTime;
	}

	/** The document names the schema by its path alone. */
	public void setRuntimeSchemaProtocol(String runtimeSchemaProtocol) {
	}

	public void setRuntimeSchemaPath(String runtimeSchemaPath) {
		this.runtimeSchemaPath = runtimeSchemaPath;
	}

	/** Starts the document; a schema written at run time is named in it. */
	public void init(OutputStream output) throws XMLStreamException {
		this.output = output;
		writer = XMLOutputFactory.newInstance().createXMLStreamWriter(output, encoding);
		writer.writeStartDocument(encoding, "1.0");
		writer.writeStartElement(rootElement);
		if (namespaces != null) {
			for (Map.Entry<String, String> namespace : namespaces.entrySet()) {
				writer.writeNamespace(namespace.getKey(), namespace.getValue());
			}
		}
		if (generateSchemaAtRunTime && runtimeSchemaPath != null) {
			writer.writeNamespace("xsi", XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI);
			writer.writeAttribute(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "noNamespaceSchemaLocation", runtimeSchemaPath);
		}
	}

	public void write(DataMap dataMap) throws DataSourceException {
		try {
			XMLField record = fields.stream().filter(field -> field.getName().equals(repeatingElement)).findFirst().orElse(null);
			if (record != null) {
				writeElement(record.getName(), record.getChildren(), dataMap);
			} else if (repeatingElement != null) {
				writeElement(repeatingElement, fields, dataMap);
			} else {
				writeFields(null, fields, dataMap);
			}
		} catch (XMLStreamException e) {
			throw new DataSourceException(e.getMessage(), e);
		}
	}

	private void writeElement(String name, List<XMLField> fields, DataMap dataMap) throws XMLStreamException {
		writer.writeStartElement(name);
		writeFields(name, fields, dataMap);
		writer.writeEndElement();
	}

	/** The element's NAME_element_value field is written as its text. */
	private void writeFields(String name, List<XMLField> fields, DataMap dataMap) throws XMLStreamException {
		for (XMLField field : fields) {
			Serializable value = dataMap.get(field.getName());
			if (field.isAttribute() && value != null) {
				writer.writeAttribute(field.getName().substring(1), value.toString());
			}
		}
		for (XMLField field : fields) {
			Serializable value = dataMap.get(field.getName());
			if (field.getName().equals(name + "_element_value") && value != null) {
				writer.writeCharacters(value.toString());
			} else if (!field.isAttribute() && value instanceof List) {
				for (Object item : (List<?>) value) {
					writeField(field, (Serializable) item);
				}
			} else if (!field.isAttribute()) {
				writeField(field, value);
			}
		}
	}

	/** A record is written as an element of its own fields, any other value as text. */
	private void writeField(XMLField field, Serializable value) throws XMLStreamException {
		if (field.isComplexField() && value instanceof DataMap) {
			writeElement(field.getName(), field.getChildren(), (DataMap) value);
		} else if (value != null) {
			writer.writeStartElement(field.getName());
			writer.writeCharacters(value.toString());
			writer.writeEndElement();
		}
	}

	public void close() throws DataSourceException {
		try {
			writer.writeEndDocument();
			writer.close();
			output.close();
		} catch (XMLStreamException | IOException e) {
			throw new DataSourceException(e.getMessage(), e);
		}
	}
}
