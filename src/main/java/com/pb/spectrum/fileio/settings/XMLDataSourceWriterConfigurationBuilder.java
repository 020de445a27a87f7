package com.pb.spectrum.fileio.settings;

import com.g1.cdq.util.xml.MarshallerException;
import com.pb.spectrum.iosdk.datasource.AbstractDataSourceWriterConfigurationBuilder;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.util.URLUtils;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.w3c.dom.Element;

/**
 * Builds an XML writer configuration from the DOM element and rebuilds its output URL as a
 * non-append output.
 */
public class XMLDataSourceWriterConfigurationBuilder extends AbstractDataSourceWriterConfigurationBuilder {

  /**
   * Creates the XMLDataSourceWriterConfigurationBuilder by passing in the Root
   * Element DOM (document object model).
   * 
   * @param element
   *          - Root Element DOM.
   */
  public XMLDataSourceWriterConfigurationBuilder(Element element) {
    super(element);
  }

  /**
   * Builds the XMLDataSourceWriterConfiguration <br>
   * and populates it with the Url and user settings.
   */
  @Override
  public DataSourceWriterConfiguration build() throws MarshallerException {
    XMLDataSourceWriterConfiguration config = null;

    try {
      JAXBContext jaxbContext = JAXBContext.newInstance(XMLDataSourceWriterConfiguration.class);
      Unmarshaller unMarshaller = jaxbContext.createUnmarshaller();
      config = (XMLDataSourceWriterConfiguration)unMarshaller.unmarshal(element);
    } catch (JAXBException e) {
      throw new MarshallerException(e);
    }
    populate(config);
    return config;
  }

  /**
   * Populates the XMLDataSourceWriterConfiguration with various stream
   * settings : <br> Url, user settings.
   * 
   * @param config
   *          - XMLDataSourceWriterConfiguration to populate.
   */
  public void populate(XMLDataSourceWriterConfiguration config) throws MarshallerException {
    // The superclass populates first. The URL is then replaced only when a path is set; otherwise
    // the URL from super.populate stays.
    super.populate(config);
    try {
      String path = config.getPath();
      if (path != null) {
        String protocol = config.getProtocol();
        String host = config.getHost();
        // Unlike the reader, the protocol is used as given, with no esfile conversion.
        URL url = URLUtils.createURL(protocol, host, config.getPort(), path);
        config.setUrl(updateUrl(url));
      }
    } catch (MalformedURLException ex) {
      throw new MarshallerException(ex);
    }
  }

  /**
   * Update the URL by setting input and append to false.
   * 
   * @param url
   * @return URL
   */
  private URL updateUrl(URL url) throws MalformedURLException {
    if (url == null) {
      return null;
    }
    String urlString = url.toString();
    if (urlString.indexOf('?') > 0) {
      urlString += "&";
    } else {
      urlString += "?";
    }
    // For example, "out.xml" becomes "out.xml?input=false&append=false", and an existing query
    // gets "&input=false&append=false".
    return new URL(urlString + "input=false&append=false");
  }
}
