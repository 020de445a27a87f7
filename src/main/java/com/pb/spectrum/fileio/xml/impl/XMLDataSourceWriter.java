package com.pb.spectrum.fileio.xml.impl;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.type.TypeConverterFactory;
import com.g1.dcg.stage.type.TypeManager;
import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.DataSourceWriter;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.xml.XMLWriterDelegate;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class to write the data to xml file.
 */
public class XMLDataSourceWriter implements DataSourceWriter {
	
	/** The Constant XML_ROOT_ELEMENT. */
	private static final String  XML_ROOT_ELEMENT = "XmlRoot";
	
	/** The Constant log. */
	private static final Log log = LogFactory.getLog(XMLDataSourceWriter.class);

	/** The configuration. */
	private XMLDataSourceWriterConfiguration configuration;

	/** The fields. */
	private List<Field> fields;

	/** The root element. */
	private String rootElement;
	
	/** The writer delegate. */
	private XMLWriterDelegate writerDelegate;
	
	/** The system options. */
	private Map<String, Serializable> systemOptions;
	
	/** The type manager. */
	private TypeManager typeManager;
	
	/** The type converter factory. */
	private TypeConverterFactory typeConverterFactory;

	/**
	 * Constructs an xml writer from the given configuration.
	 * 
	 * @param configuration
	 *            the xml writer configuration
	 * @param systemOptions
	 *            the system options
	 * @param typeManager
	 *            the type manager
	 * @param typeConverterFactory
	 *            the type converter factory
	 */
	public XMLDataSourceWriter(XMLDataSourceWriterConfiguration configuration, Map<String, Serializable> systemOptions,
			TypeManager typeManager,
			TypeConverterFactory typeConverterFactory) {
		// The constructor only stores its arguments. init must run before write or close, which
		// use the delegate it creates.
		this.configuration = configuration;
		this.systemOptions = systemOptions;
		this.typeManager = typeManager;
		this.typeConverterFactory = typeConverterFactory;
	}

	/**
	 * Initialize the writer delegate.
	 * 
	 * @throws DataSourceException are generated for the errors at initialization
	 */
	public void init() throws DataSourceException{
		
		//create a XMLWriterDelegate instance
		writerDelegate = new XMLWriterDelegate(typeManager, typeConverterFactory, systemOptions);
		
		// Only XMLStreamException and IOException are wrapped. The DataSourceException for missing
		// fields propagates as thrown.
		try {
			//set the rootelement received from configuration
			rootElement = getRootElement();
			writerDelegate.setRootElement(rootElement);
			
			fields = configuration.getFields();
			// A null field list is rejected; an empty list passes through to the delegate.
			if(fields == null){
				throw new DataSourceException("Please select any field ");
			}
			writerDelegate.setFields(fields);
			
			// All delegate settings must be in place before init(output), which starts writing
			// with them.
			writerDelegate.setRepeatingElement(configuration.getRepeatingElement());
			writerDelegate.setEncoding(configuration.getEncoding());
			writerDelegate.setGenerateSchemaAtRunTime(configuration.getGenerateSchemaAtRuntime());
			writerDelegate.setRuntimeSchemaProtocol(configuration.getRuntimeSchemaProtocol());
			writerDelegate.setRuntimeSchemaPath(configuration.getRuntimeSchemaPath());
			writerDelegate.setNamespaces(configuration.getNamespaces());
			// An IOException from opening the connection or its output stream, for example when a
			// protocol does not allow output, ends up as a DataSourceException below. The stream
			// is not kept here.
			OutputStream output = configuration.getUrl().openConnection().getOutputStream();
			//call the init method of the delegate which will take care of schema generation and start recording the rows
			writerDelegate.init(output);
		} catch (XMLStreamException e) {
			// The stream exception's message and cause are kept. An IOException is wrapped with
			// its cause only.
			throw new DataSourceException(e.getMessage(), e);
		} catch (IOException e) {
			throw new DataSourceException(e);
		}
		
	}

	/**
	 * Pass the complete data map to the writer delegate to be written.
	 * 
	 * @param dataMap contains data for a complete row
	 * @throws DataSourceException are generated during writing of the record
	 */
	public void write(DataMap dataMap) throws DataSourceException {
		writerDelegate.write(dataMap);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pb.spectrum.iosdk.datasource.DataSourceWriter#close()
	 */
	public void close() throws DataSourceException{
		//wraps up the writing process
		writerDelegate.close();
	}

	/**
	 * Gets the root element.
	 * 
	 * @return the root element
	 */
	private String getRootElement() {
		// A null, "" or "   " name becomes "XmlRoot". A non-blank name is returned untrimmed, so "
		// Orders" keeps its space.
		String rootElementName = configuration.getRootElement();
		if (rootElementName == null
				|| rootElementName.trim().length() == 0)
			rootElementName = XML_ROOT_ELEMENT;
		return rootElementName;
	}

}
