// Stand-in for the host SDK's converter of a sink's writer configuration into the reader
// configuration that opens the file it writes.
package com.pb.spectrum.iosdk.datasource.stream;

import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.SchemaFieldType;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLField;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;

public class ConfigurationConverter {

	public DataSourceReaderConfiguration convert(StreamDataSourceWriterConfiguration writer) {
		LineBasedStreamDataSourceReaderConfiguration reader;
		if (writer instanceof CSVStreamDataSourceWriterConfiguration) {
			CSVStreamDataSourceWriterConfiguration csvWriter = (CSVStreamDataSourceWriterConfiguration) writer;
			CSVStreamDataSourceReaderConfiguration csvReader = new CSVStreamDataSourceReaderConfiguration();
			csvReader.setDelimiterAsString(String.valueOf(csvWriter.getDelimiter()));
			csvReader.setTextQualifierAsString(String.valueOf(csvWriter.getTextQualifier()));
			csvReader.setLineSeparator(csvWriter.getLineSeparator());
			csvReader.setStrictlyEnforceColumnCount(csvWriter.isStrictlyEnforceColumnCount());
			csvReader.setSkipFirstRow(csvWriter.isSkipFirstRow());
			reader = csvReader;
		} else {
			FWStreamDataSourceReaderConfiguration fwReader;
			if (writer instanceof LSStreamDataSourceWriterConfiguration) {
				LSStreamDataSourceReaderConfiguration lsReader = new LSStreamDataSourceReaderConfiguration();
				lsReader.setLineSeparator(((LSStreamDataSourceWriterConfiguration) writer).getLineSeparator());
				fwReader = lsReader;
			} else {
				fwReader = new FWStreamDataSourceReaderConfiguration();
			}
			fwReader.setRecordLength(((FWSchema) writer).getRecordLength());
			reader = fwReader;
		}
		reader.setUrl(toInput(writer.getUrl()));
		reader.setEncoding(writer.getEncoding());
		reader.setFields(writer.getFields());
		return reader;
	}

	/** The written fields stand under the root element, which becomes the reader's one root field. */
	public DataSourceReaderConfiguration convert(XMLDataSourceWriterConfiguration writer) {
		XMLDataSourceReaderConfiguration reader = new XMLDataSourceReaderConfiguration();
		String rootName = writer.getRootElement() == null || writer.getRootElement().trim().isEmpty() ? "XmlRoot" : writer.getRootElement();
		SchemaFieldType rootType = new SchemaFieldType(rootName);
		if (writer.getFields() != null) {
			for (Field field : writer.getFields()) {
				rootType.addField((XMLField) field);
			}
		}
		XMLField root = new XMLField(rootName, rootName, true, false);
		root.setFieldType(rootType);
		reader.setFields(Collections.singletonList(root));
		reader.setUrl(toInput(writer.getUrl()));
		reader.setEncoding(writer.getEncoding());
		reader.setSchemaUrl(writer.getSchemaUrl());
		return reader;
	}

	private URL toInput(URL url) {
		try {
			return url == null ? null : new URL(url.getProtocol(), url.getHost(), url.getPort(), url.getPath() + "?input=true");
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
