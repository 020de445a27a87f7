// Stand-in for the host SDK's JAXB type of the stream settings documents.
package com.pb.spectrum.iosdk.datasource.stream.jaxb.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class CSVMetadataType {

	private String delimiter;
	private String textQualifier;
	private String lineSeparator;
	private boolean skipFirstRow;
	private boolean strictlyEnforceColumnCount;
	private String encoding;
	private String host;
	private String path;
	private int port;
	private String protocol;
	private FieldsType fields;

	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public void setTextQualifier(String textQualifier) {
		this.textQualifier = textQualifier;
	}

	public void setLineSeparator(String lineSeparator) {
		this.lineSeparator = lineSeparator;
	}

	public void setSkipFirstRow(boolean skipFirstRow) {
		this.skipFirstRow = skipFirstRow;
	}

	public void setStrictlyEnforceColumnCount(boolean strictlyEnforceColumnCount) {
		this.strictlyEnforceColumnCount = strictlyEnforceColumnCount;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public void setFields(FieldsType fields) {
		this.fields = fields;
	}
}
