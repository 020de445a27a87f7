// Stand-in for the host SDK's JAXB type of the stream settings documents.
package com.pb.spectrum.iosdk.datasource.stream.jaxb.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class FWMetadataType {

	private String encoding;
	private String host;
	private String path;
	private int port;
	private String protocol;
	private int lengthOfRecord;
	private FwFieldsType fields;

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

	public void setLengthOfRecord(int lengthOfRecord) {
		this.lengthOfRecord = lengthOfRecord;
	}

	public void setFields(FwFieldsType fields) {
		this.fields = fields;
	}
}
