// Stand-in for the host SDK's configuration of an XML reader: the document's location and that of
// its schema, in parts as the settings give them and as URLs, and the fields to read.
package com.pb.spectrum.iosdk.datasource.stream.xml;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.Field;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "XMLDataSourceReaderConfiguration")
@XmlAccessorType(XmlAccessType.FIELD)
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class XMLDataSourceReaderConfiguration implements DataSourceReaderConfiguration {

	private String host;
	private String path;
	private String protocol;
	private int port = -1;
	private String encoding;
	private String schemaHost;
	private String schemaPath;
	private String schemaProtocol;
	private int schemaPort = -1;
	private String schemaEncoding;
	private boolean validate;
	@XmlElement(name = "field", type = XMLField.class)
	private List<Field> fields = new ArrayList<>();
	/** 0 reads every record. */
	private int maxRows;
	private boolean preview;
	private String previewFieldXPath;
	@XmlTransient
	private URL url;
	@XmlTransient
	private URL schemaUrl;

	public String getHost() {
		return host;
	}

	public String getPath() {
		return path;
	}

	public String getProtocol() {
		return protocol;
	}

	public int getPort() {
		return port;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getSchemaHost() {
		return schemaHost;
	}

	public String getSchemaPath() {
		return schemaPath;
	}

	public String getSchemaProtocol() {
		return schemaProtocol;
	}

	public int getSchemaPort() {
		return schemaPort;
	}

	public String getSchemaEncoding() {
		return schemaEncoding;
	}

	public boolean isValidate() {
		return validate;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	public List<Field> getFields() {
		return fields;
	}

	public void setFields(List<Field> fields) {
		this.fields = fields;
	}

	public int getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(int maxRows) {
		this.maxRows = maxRows;
	}

	public boolean isPreview() {
		return preview;
	}

	public String getPreviewFieldXPath() {
		return previewFieldXPath;
	}

	public URL getUrl() {
		return url;
	}

	public void setUrl(URL url) {
		this.url = url;
	}

	public URL getSchemaUrl() {
		return schemaUrl;
	}

	public void setSchemaUrl(URL schemaUrl) {
		this.schemaUrl = schemaUrl;
	}

	/** Equal when they read the same document the same way, whatever the location parts say. */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof XMLDataSourceReaderConfiguration)) {
			return false;
		}
		XMLDataSourceReaderConfiguration that = (XMLDataSourceReaderConfiguration) o;
		return Objects.equals(url, that.url) && Objects.equals(schemaUrl, that.schemaUrl) && Objects.equals(encoding, that.encoding)
				&& Objects.equals(schemaEncoding, that.schemaEncoding) && validate == that.validate && Objects.equals(fields, that.fields)
				&& maxRows == that.maxRows && preview == that.preview && Objects.equals(previewFieldXPath, that.previewFieldXPath);
	}

	@Override
	public int hashCode() {
		return Objects.hash(url, schemaUrl, fields);
	}
}
