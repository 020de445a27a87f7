package com.pb.spectrum.fileio.settings;

import com.g1.cdq.util.xml.AbstractMarshaller;
import com.pb.spectrum.iosdk.datasource.util.URLUtils;

import java.io.File;
import java.io.FileFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.w3c.dom.Element;

/**
 * Reads stream location settings from an XML element. A path containing * or ? is expanded into
 * the matching local files instead of a single URL.
 */
public class StreamLocationUnmarshaller extends AbstractMarshaller {

  protected static final String ENCODING = "//encoding";

  protected static final String PROTOCOL = "//protocol";

  protected static final String HOST = "//host";

  protected static final String PORT = "//port";

  protected static final String PATH = "//path";

  private static final String LOCALHOST = "localhost";

  protected Element rootElement;

  protected ArrayList<URL> listOfURLs = new ArrayList<URL>();

  private boolean isMultiFileSelection;

  /**
   * Creates the Unmarshaller by passing in the Root Element DOM (document
   * object model).
   * 
   * @param root
   *          - Root Element DOM.
   */
  public StreamLocationUnmarshaller(Element root) {
    this.rootElement = root;
  }

  /**
   * Returns the file Encoding.
   * 
   * @return the encoding of the file.
   */
  public String getEncoding() {
    return getNodeValue(rootElement, ENCODING, null);
  }

  /**
   * Returns the stream location URL of the file.
   * 
   * @return the stream location URL of the file.
   */
  public URL getUrl() throws MalformedURLException {
    String path = getNodeValue(rootElement, PATH, null);
    
    // No path element means no location, so this returns null without reading the other settings.
    if(path == null) return null;
    
    URL url = null;
    
    if (!containsWildCardChars(path)) {
      String protocol = getNodeValue(rootElement, PROTOCOL, null);
      String host = getNodeValue(rootElement, HOST, null);
      int port = getIntValue(rootElement, PORT, -1);
      url = URLUtils.createURL(protocol, host, port, path);
    } else {
      // Side effect: the multi-file flag and listOfURLs are only set here. getListOfUrls and
      // isMultiFileSelection reflect the result only after getUrl has run.
      isMultiFileSelection = true;
      listOfURLs = generateURLs(path);
      // When no file matches the pattern, url stays null and null is returned.
      if(listOfURLs.size()>0){
        return listOfURLs.get(0);
      }
    }
    return url;
  }

  /**
   * Returns the list of file URLs that meet the condition specified in the file
   * location.
   * 
   * @return list of file URLs
   */
  public ArrayList<URL> getListOfUrls() throws MalformedURLException {
    return listOfURLs;
  }

  /**
   * @param location
   *          - path of the files.
   * @param filename
   *          - name of the files.
   * @return - listOfFiles - list of all files that matches the condition
   *         specified in a file location.
   */
  private ArrayList<File> getAllFiles(String location, String filename) {
    File directory = new File(location);
    FileFilter fileFilter = new WildcardFileFilter(filename);
    // listFiles returns null when the directory does not exist or cannot be read. That case yields
    // an empty list.
    File[] files = directory.listFiles(fileFilter);

    ArrayList<File> listOfFiles = new ArrayList<File>();
    if (files == null) {
      return listOfFiles;
    }
    for (File file : files) {
      // Only regular files that are not hidden are kept. Subdirectories matching the pattern are
      // ignored.
      if (file.isFile() & !file.isHidden()) {
        listOfFiles.add(file);
      }
    }
    return listOfFiles;
  }

  /**
   * @param name
   *          - File name.
   * @return true - If file name contains any wildcard chars (* / ?).
   *         false - If file name does not contain any wildcard chars (* / ?).
   */
  private boolean containsWildCardChars(String name) {
    return name.contains("*") || name.contains("?");
  }

  /**
   * @param path
   *          - file location contains wildcard char
   * @return listOfURLs - list of all file URL that matches the condition
   *         specified in a file location.
   */
  private ArrayList<URL> generateURLs(String path) throws MalformedURLException {
    String protocol = getNodeValue(rootElement, PROTOCOL, null);
    String host = getNodeValue(rootElement, HOST, null);
    int port = getIntValue(rootElement, PORT, -1);
    
    // Backslashes are normalized so the split at the last separator works for Windows paths. For
    // example, "C:\data\in*.csv" gives directory "C:/data" and pattern "in*.csv". A pattern with no
    // separator has no directory, so no file matches it.
    path = path.replace('\\', '/');
    int idx = path.lastIndexOf('/');
    String directory = idx < 0 ? "" : path.substring(0, idx);
    String filename = path.substring(idx + 1);
    ArrayList<File> listOfFiles = getAllFiles(directory, filename);
    String fileName = null;
    URL url = null;
    listOfURLs = new ArrayList<URL>();

    for (File file : listOfFiles) {
      fileName = file.getName();
      // The host is always localhost, because the matching was done on the local file system. For
      // example, this gives the path "/C:/data/in1.csv".
      path = "/" + directory + "/" + fileName;
      url = URLUtils.createURL(protocol, LOCALHOST, port, path);
      // This appends to the listOfURLs field itself, new for each call, so the returned list is
      // that same instance.
      listOfURLs.add(url);
    }
    return listOfURLs;
  }

  /**
   * @return isMultiFileSelection - Whether file contains wild card chars (* / ?).
   */
  public boolean isMultiFileSelection() {
    return isMultiFileSelection;
  }
}
