package com.pb.spectrum.fileio.settings;

import com.g1.cdq.util.xml.MarshallerException;
import com.pb.spectrum.iosdk.datasource.AbstractDataSourceReaderConfigurationBuilder;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.util.URLUtils;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.w3c.dom.Element;

/**
 * Builds an XML reader configuration from the DOM element, then rebuilds its data URL and schema
 * URL from their protocol, host, port and path parts.
 */
public class XMLDataSourceReaderConfigurationBuilder extends AbstractDataSourceReaderConfigurationBuilder {

  private static final String FILE_STREAM_PROTOCOL = "esfile";

  private static final String LOCAL_FILE_SERVER_HOST = "localhost";

  private static final String SCHEMA_FILE_EXTENSION = "xsd";

  /**
   * Creates the XMLDataSourceReaderConfigurationBuilder by passing in the Root
   * Element DOM (document object model).
   * 
   * @param element
   *          - Root Element DOM.
   */
  public XMLDataSourceReaderConfigurationBuilder(Element element) throws Exception {
    super(element);
  }

  /**
   * Builds the XMLDataSourceReaderConfiguration <br>
   * and populates it with the Url, Schema url and <br>
   * validation settings.
   */
  @Override
  public DataSourceReaderConfiguration build() throws MarshallerException {
    XMLDataSourceReaderConfiguration configuration = null;

    try {
      JAXBContext jaxbContext = JAXBContext.newInstance(XMLDataSourceReaderConfiguration.class);
      Unmarshaller unMarshaller = jaxbContext.createUnmarshaller();
      configuration = (XMLDataSourceReaderConfiguration)unMarshaller.unmarshal(element);
    } catch (JAXBException e) {
      throw new MarshallerException(e);
    }
    // Populate must run after unmarshalling, because it reads the path parts that JAXB has just
    // filled in.
    populate(configuration);
    return configuration;
  }

  /**
   * Populates the XMLDataSourceReaderConfiguration with various stream
   * settings: <br>
   * url, schema url, validation.
   * 
   * @param configuration
   *          - XMLDataSourceReaderConfiguration to populate.
   */
  protected void populate(XMLDataSourceReaderConfiguration configuration) throws MarshallerException {
    try {
      // Only the schema URL goes through convertURL. The data URL keeps its own protocol.
      configuration.setUrl(updateUrl(getUrl(configuration)));
      // The schema URL is kept before "input=true" is appended. Validation then checks the
      // converted URL.
      URL schemaURL = getSchemaUrl(configuration);
      configuration.setSchemaUrl(updateUrl(schemaURL));
      // Validation stays on only if it was requested and the schema resolves to an esfile URL
      // whose path ends in xsd.
      configuration.setValidate(configuration.isValidate() && isValidationOn(schemaURL));
    } catch (MalformedURLException e) {
      throw new MarshallerException(e);
    }
  }

  /**
   * Read url from the Combination of protocol, host , port, path specified in the
   * XMLDataSourceReaderConfiguration.
   * 
   * @param configuration
   *          - XMLDataSourceReaderConfiguration for the schema w.r.t
   *          protocol, host , port, path.
   * @return URL for the specified Combination of protocol, host , port, path.
   */
  private URL getUrl(XMLDataSourceReaderConfiguration configuration) throws MalformedURLException {
    String path = configuration.getPath();
    if (path == null) {
      return null;
    }
    String protocol = configuration.getProtocol();
    String host = configuration.getHost();
    int port = configuration.getPort();
    return URLUtils.createURL(protocol, host, port, path);
  }

  /**
   * Read URL of the Schema file (xsd ) specified in the Combination of protocol,
   * host , port, path of XMLDataSourceReaderConfiguration.
   * 
   * @param configuration
   *          - configuration for the schema w.r.t protocol, host , port, path.
   * @return URL for the specified Combination of protocol, host , port, path of
   *         the schema file
   */
  private URL getSchemaUrl(XMLDataSourceReaderConfiguration configuration) throws MalformedURLException {
    String path = configuration.getSchemaPath();
    if (path == null) {
      return null;
    }
    String protocol = configuration.getSchemaProtocol();
    String host = configuration.getSchemaHost();
    int port = configuration.getSchemaPort();
    return convertURL(URLUtils.createURL(protocol, host, port, path));
  }

  /**
   * Converts the URL to esfile based on particular protocol.
   * 
   * @param inputURL
   *          - Input URL.
   * @return -converted URL.
   * @throws MalformedURLException
   */
  private URL convertURL(URL inputURL) throws MalformedURLException {
    URL convertedURL = inputURL;
    // An ftp URL becomes esfile with the same host and file, and any port is dropped. Other
    // protocols, apart from file, pass through unchanged.
    if (inputURL != null && "ftp".equals(inputURL.getProtocol())) {
      String path = inputURL.getFile();
      // Building an esfile URL throws MalformedURLException unless a handler for that protocol is
      // registered with the JVM.
      convertedURL = new URL(FILE_STREAM_PROTOCOL, inputURL.getHost(), path);
    }
    else if (inputURL != null && "file".equals(inputURL.getProtocol())) {
      String path = inputURL.getFile();
      if (!path.startsWith("/")) {
        path = '/' + path;
      }
      convertedURL = new URL(FILE_STREAM_PROTOCOL, LOCAL_FILE_SERVER_HOST, path);
    }
    return convertedURL;
  }

  /**
   * Checks whether the the Schema file extension is of type xsd and returns the
   * validation value correspondingly.
   * 
   * @param schemaURL
   *          - URL for the Schema file.
   * @return true/false -true If schema file extension is of type xsd else
   *         returns false.
   */
  private boolean isValidationOn(URL schemaURL) {
    boolean validate = false;
    if (schemaURL != null && schemaURL.getProtocol().equals(FILE_STREAM_PROTOCOL)) {
      String schemaFileName = schemaURL.getPath();
      // The check is case-insensitive, so "Schema.XSD" enables validation. Any path ending in
      // "xsd" passes, even without a dot.
      validate = schemaFileName.toLowerCase().endsWith(SCHEMA_FILE_EXTENSION);
    }
    return validate;
  }

  /**
   * Update the URL by setting the InputUrl to be true.
   * 
   * @param url
   * @return URL the input URL.
   */
  private URL updateUrl(URL url) throws MalformedURLException {
    if (url == null) {
      return null;
    }
    String urlString = url.toString();
    // An existing query gets "&". Otherwise "?" starts one. For example, "a.xml" becomes
    // "a.xml?input=true", and "a.xml?x=1" becomes "a.xml?x=1&input=true".
    if (urlString.indexOf('?') > 0) {
      urlString += "&";
    } else {
      urlString += "?";
    }
    return new URL(urlString + "input=true");
  }
}
