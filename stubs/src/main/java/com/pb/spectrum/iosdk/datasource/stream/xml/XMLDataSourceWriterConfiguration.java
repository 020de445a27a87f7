// Stand-in for the host SDK's configuration of an XML writer: the document's location in parts and
// as a URL, its root and repeating elements, namespaces (prefix to URI), fields, and where the
// schema is written at run time.
package com.pb.spectrum.iosdk.datasource.stream.xml;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.util.Beans;
import com.pb.spectrum.iosdk.datasource.util.URLUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "XMLDataSourceWriterConfiguration")
@XmlAccessorType(XmlAccessType.FIELD)
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class XMLDataSourceWriterConfiguration implements DataSourceWriterConfiguration {

	private String host;
	private String path;
	private String protocol;
	private int port = -1;
	private String encoding;
	private String schemaEncoding;
	private String runtimeSchemaHost;
	private String runtimeSchemaPath;
	private String runtimeSchemaProtocol;
	private String runtimeSchemaPort;
	private boolean generateSchemaAtRuntime;
	private String rootElement;
	private String repeatingElement;
	private Map<String, String> namespaces = new LinkedHashMap<>();
	/** Null where the document names no field; a settings builder makes it empty. */
	@XmlElement(name = "field", type = XMLField.class)
	private List<Field> fields;
	@XmlTransient
	private URL url;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getSchemaEncoding() {
		return schemaEncoding;
	}

	public void setSchemaEncoding(String schemaEncoding) {
		this.schemaEncoding = schemaEncoding;
	}

	public void setRuntimeSchemaHost(String runtimeSchemaHost) {
		this.runtimeSchemaHost = runtimeSchemaHost;
	}

	public String getRuntimeSchemaPath() {
		return runtimeSchemaPath;
	}

	public void setRuntimeSchemaPath(String runtimeSchemaPath) {
		this.runtimeSchemaPath = runtimeSchemaPath;
	}

	public String getRuntimeSchemaProtocol() {
		return runtimeSchemaProtocol;
	}

	public void setRuntimeSchemaProtocol(String runtimeSchemaProtocol) {
		this.runtimeSchemaProtocol = runtimeSchemaProtocol;
	}

	public void setRuntimeSchemaPort(String runtimeSchemaPort) {
		this.runtimeSchemaPort = runtimeSchemaPort;
	}

	public boolean getGenerateSchemaAtRuntime() {
		return generateSchemaAtRuntime;
	}

	public String getRootElement() {
		return rootElement;
	}

	public String getRepeatingElement() {
		return repeatingElement;
	}

	public Map<String, String> getNamespaces() {
		return namespaces;
	}

	public List<Field> getFields() {
		return fields;
	}

	public void setFields(List<Field> fields) {
		this.fields = fields;
	}

	public URL getUrl() {
		return url;
	}

	public void setUrl(URL url) {
		this.url = url;
	}

	/** The run-time schema location as a URL, or null where none is set. */
	public URL getSchemaUrl() {
		if (runtimeSchemaPath == null) {
			return null;
		}
		try {
			int schemaPort = runtimeSchemaPort == null ? -1 : Integer.parseInt(runtimeSchemaPort);
			return URLUtils.createURL(runtimeSchemaProtocol == null ? "esfile" : runtimeSchemaProtocol, runtimeSchemaHost, schemaPort, runtimeSchemaPath);
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		return Beans.equal(this, o);
	}

	@Override
	public int hashCode() {
		return Beans.hash(this);
	}
}
