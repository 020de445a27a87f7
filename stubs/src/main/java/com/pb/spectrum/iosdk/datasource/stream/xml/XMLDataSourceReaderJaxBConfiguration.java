// Stand-in for the host SDK's JAXB form of the XML source settings, which the XML reader
// configuration reads back.
package com.pb.spectrum.iosdk.datasource.stream.xml;

import com.pb.spectrum.iosdk.datasource.Field;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "XMLDataSourceReaderConfiguration")
@XmlAccessorType(XmlAccessType.FIELD)
public class XMLDataSourceReaderJaxBConfiguration {

	private String host;
	private String path;
	private String protocol;
	private String port;
	private String encoding;
	private String schemaHost;
	private String schemaPath;
	private String schemaProtocol;
	private String schemaPort;
	private String schemaEncoding;
	private boolean validate;
	@XmlElement(name = "field", type = XMLField.class)
	private List<Field> fields;

	public void setHost(String host) {
		this.host = host;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void setSchemaHost(String schemaHost) {
		this.schemaHost = schemaHost;
	}

	public void setSchemaPath(String schemaPath) {
		this.schemaPath = schemaPath;
	}

	public void setSchemaProtocol(String schemaProtocol) {
		this.schemaProtocol = schemaProtocol;
	}

	public void setSchemaPort(String schemaPort) {
		this.schemaPort = schemaPort;
	}

	public void setSchemaEncoding(String schemaEncoding) {
		this.schemaEncoding = schemaEncoding;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	public void setFields(List<Field> fields) {
		this.fields = fields;
	}
}
