package com.pb.spectrum.fileio.xml.impl;

import com.g1.dcg.stage.DataMapFactory;
import com.g1.dcg.stage.StageContext;
import com.g1.dcg.stage.type.TypeConverterFactory;
import com.g1.dcg.stage.type.TypeManager;
import com.pb.spectrum.iosdk.datasource.AbstractDataSourceReaderFactory;
import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.DataSourceReader;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.ServerDataSourceReaderFactory;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceReaderConfiguration;

/**
 * Class to instantiate an XMLDataSourceReaderImpl
 */
public class XMLDataSourceReaderFactory extends
		AbstractDataSourceReaderFactory implements ServerDataSourceReaderFactory {
	/**
	 * These are filled by setters, not the constructor. create passes them on as they are, so a
	 * reader built before injection receives nulls.
	 */
	private DataMapFactory dataMapFactory;
	private TypeManager typeManager;
	private TypeConverterFactory typeConverterFactory;

	/**
	 * Sets the data map factory.
	 * 
	 * @param dataMapFactory
	 *            the new data map factory
	 */
	public void setDataMapFactory(DataMapFactory dataMapFactory) {
		this.dataMapFactory = dataMapFactory;
	}
	
	/**
	 * Sets the type manager.
	 * 
	 * @param typeManager
	 *            the new type manager
	 */
	public void setTypeManager(TypeManager typeManager) {
		this.typeManager = typeManager;
	}


	/**
	 * Sets the type converter factory.
	 * 
	 * @param typeConverterFactory
	 *            the new type converter factory
	 */
	public void setTypeConverterFactory(
			TypeConverterFactory typeConverterFactory) {
		this.typeConverterFactory = typeConverterFactory;
	}

	/**
	 * This is a utility method that tells whether reader factory can produce a
	 * reader instance based on the configuration
	 * 
	 * @param configuration
	 *            data source reader configuration
	 * @return true, if reader accepts that configurate and false otherwise
	 */
	@Override
	public boolean accepts(DataSourceReaderConfiguration configuration) {
		// A null configuration is rejected with an exception rather than answered with false.
		if (configuration == null) {
			throw new IllegalArgumentException("configuration cannot be null");
		}
		// Subclasses of XMLDataSourceReaderConfiguration are accepted as well.
		return XMLDataSourceReaderConfiguration.class
				.isAssignableFrom(configuration.getClass());
	}

	/**
	 * The actual method to create the instance. The xml reader can be
	 * instantiated from a container.
	 * 
	 * @param configuration
	 *            xml data reader configuration
	 * @param stageContext
	 *            stageContext storing system options
	 */
	@Override
	public DataSourceReader create(DataSourceReaderConfiguration configuration,
			StageContext stageContext) throws DataSourceException {
		// The cast relies on accepts having returned true. The reader is returned without init,
		// which must run before any read.
		return new XMLDataSourceReaderImpl(
				(XMLDataSourceReaderConfiguration) configuration,
				getDataSourceOptions(stageContext),
				dataMapFactory,
				typeManager,
				typeConverterFactory);
	}

}
