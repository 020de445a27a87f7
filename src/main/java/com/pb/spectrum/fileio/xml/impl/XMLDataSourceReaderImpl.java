package com.pb.spectrum.fileio.xml.impl;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.g1.dcg.stage.type.TypeConverterFactory;
import com.g1.dcg.stage.type.TypeManager;
import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.RecordParseException;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.HierarchicalField;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.ListFieldType;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.SchemaFieldType;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderImpl;
import com.pb.spectrum.iosdk.datasource.stream.StreamUtils;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLField;
import com.pb.spectrum.iosdk.datasource.xml.ExtendedXMLField;
import com.pb.spectrum.iosdk.datasource.xml.ReaderDelegate;
import com.pb.spectrum.iosdk.datasource.xml.ReaderDelegateFactory;
import com.pb.spectrum.iosdk.datasource.xml.XMLDataSourceReaderXMLEventParser;
import com.pb.spectrum.iosdk.datasource.xml.XMLDataSourceValidationProblemHandler;
import com.pb.spectrum.iosdk.datasource.xml.XMLPopulateMapWrapper;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class to read the data from xml file.
 * 
 */
public class XMLDataSourceReaderImpl extends StreamDataSourceReaderImpl {

	/** The xml reader configuration. */
	private XMLDataSourceReaderConfiguration configuration;

	/** The data map factory. */
	private DataMapFactory dataMapFactory;

	/** The parser. */
	private XMLDataSourceReaderXMLEventParser parser;

	/** The validation problem handler. */
	private XMLDataSourceValidationProblemHandler validationProblemHandler;

	/** The root. */
	private XMLField root;

	/**  The x path fields map. */
	private Map<String, ExtendedXMLField> xPathFieldsMap;
	
	/** The type manager. */
	private TypeManager typeManager;
	
	/** The type converter factory. */
	private TypeConverterFactory typeConverterFactory;
	
    /** The populate map wrapper. */
    private XMLPopulateMapWrapper populateMapWrapper;
    
	/** The reader delegate. */
	private ReaderDelegate readerDelegate;
	
	
	/**
	 * Constructs an xml reader from the given configuration.
	 * 
	 * @param configuration the xml reader configuration
	 * @param systemOptions the system options
	 * @param dataMapFactory the data map factory
	 * @param typeManager the type manager
	 * @param typeConverterFactory the type converter factory
	 */
	public XMLDataSourceReaderImpl(XMLDataSourceReaderConfiguration configuration,
			Map<String, Serializable> systemOptions,
			DataMapFactory dataMapFactory,
			TypeManager typeManager,
			TypeConverterFactory typeConverterFactory) {
		// The base class also receives the map factory; the field copy is used by nextRecord.
		super(configuration, systemOptions, dataMapFactory);
		this.configuration = configuration;
		this.dataMapFactory = dataMapFactory;
		this.typeManager = typeManager;
		this.typeConverterFactory = typeConverterFactory;
	}
	
	/**
	 * Sets up the map wrapper, the reader delegate, the max rows limit and
	 * the parser used for reading.
	 * 
	 * @throws DataSourceException the data source exception
	 */
	public void init() throws DataSourceException{
		//instantiate the PopulateMapWrapper instance, on which another call will be made to populate data map for each row
		populateMapWrapper = new XMLPopulateMapWrapper(dataMapFactory);
				
		//Instantiate the reader delegate, which will take care of schema generation and reading of rows
		readerDelegate = ReaderDelegateFactory.createReaderDelegate(configuration, getSystemOptions(), typeManager, typeConverterFactory); 		
		// The delegate is initialized before its parser is fetched and before maxRows is set, so
		// no read may happen before init completes.
		readerDelegate.init();
		
		//use the configuration settings of max rows, checked against the system options, as the limit of number of reads
		maxRows = StreamUtils.checkRuntimeMaxRecords(configuration.getMaxRows(), getSystemOptions());
		
		//obtain the parser used to read from xml from the reader delegate
		parser = readerDelegate.getParser();
	}

	/**
	 * This only closes the delegate, so it needs init to have run first.
	 */
	@Override
	public void close() throws DataSourceException{
		//calls to the reader delegate to close all the parsers opened during reading
		readerDelegate.close();
	}
	
	/**
	 * Gets the next record. Here data map reference consists of data for a given row.
	 * 
	 * @return the next record
	 * @throws IOException Signals that an I/O exception has occurred
	 * @throws DataSourceException 
	 */
	@Override
	protected DataMap nextRecord() throws IOException,
			DataSourceException {
		
		//fetch the row
		List<Serializable> rowData = nextRow();
		
		//if no data is read, set the datamap to null, else from the fields provided populate the data for the row
		DataMap record = null;
		// A null row marks the end of input, and null is then returned as the record.
		if (rowData != null) {
			record = dataMapFactory.create();
			// The fields argument is ignored. Values are placed using the XPath map and repeating
			// element that nextRow hands to the wrapper.
			populateMap(record, configuration.getFields(), rowData);
		}
		
		return record;
	}
	
	/**
	 * Populate map.
	 * 
	 * @param data the data
	 * @param fields the fields
	 * @param values the values
	 * @throws RecordParseException the record parse exception
	 */
	 public void populateMap(DataMap data, List<Field> fields, List values)
	          throws RecordParseException{
	     // The fields parameter is unused; values are mapped only by the wrapper's XPath map.
	     populateMapWrapper.populateMap(data, values);
	 }

	/**
	 * Delegate the call to fetch the next row to the parser. 
	 * 
	 * @return the next row
	 * @throws IOException Signals that an I/O exception has occurred
	 * @throws DataSourceException 
	 */
	@Override
	protected List<Serializable> nextRow() throws IOException,
			DataSourceException {
		// Parsing comes before the root check, and root and the XPath map are cached on the first
		// call only. If getRootField returns null, this lookup repeats on later calls.
		List<Serializable> row = parser.parseRow();
		if (root == null) {
			root = parser.getRootField();
			xPathFieldsMap = parser.getXPathFieldsMap();
			populateMapWrapper.setXPathFieldMap(xPathFieldsMap);
			populateMapWrapper.setRepeatingElement(parser.getRepeatingElement());	
		}
		// The schema check runs on every call, including the final null row.
		readerDelegate.checkSchemaValidationError(configuration.isValidate(), row);


		// Filtering applies only in preview mode and never to the end-of-input null.
		if (row != null && configuration.isPreview())
			row = filterPreviewFields(row);
		
		return row;
	}
	
	/**
	 * In case of preview of example output, filter out approved fields and do not preview nodes which are complex
	 *
	 * @param row complete row
	 * @return only the nodes which are approved by the user for preview
	 */
	private List<Serializable> filterPreviewFields(List<Serializable> row) {
		// If the preview XPath is not in the map, or names a simple field, the result is an empty
		// list, not the original row. Otherwise, position i in the row is taken to match child i.
		// For children [name, address(complex), id] and row [a, b, c], the result is [a, c]. For a
		// list field, its element type supplies the children.
		ExtendedXMLField previewField = xPathFieldsMap.get(configuration.getPreviewFieldXPath());
		List<Serializable> filteredRow = new ArrayList<Serializable>();
		if (previewField != null && previewField.isComplexField()) {
			SchemaFieldType schemaFieldType;
			if (previewField.isListField()) 
				schemaFieldType = (SchemaFieldType) ((ListFieldType)previewField.getFieldType()).getFieldType();
			else 
				schemaFieldType = (SchemaFieldType) previewField.getFieldType();
			List<HierarchicalField> hierarchicalFields = schemaFieldType.getHierarchicalFields();
			for (int i=0; i<hierarchicalFields.size(); i++) {
				if (!((XMLField) hierarchicalFields.get(i)).isComplexField()) 
					filteredRow.add(row.get(i));
			}
			
		}
		
		return filteredRow;
	}

	/**
	 * @return the xPathFieldsMap
	 */
	public Map<String, ExtendedXMLField> getXPathFieldsMap() {
		// This stays null until the first nextRow call.
		return xPathFieldsMap;
	}

	/**
	 * @param xPathFieldsMap the xPathFieldsMap to set
	 */
	public void setXPathFieldsMap(Map<String, ExtendedXMLField> xPathFieldsMap) {
		this.xPathFieldsMap = xPathFieldsMap;
	}
	
	
 
}
