package com.pb.spectrum.fileio.xml.impl;

import com.g1.dcg.platform.SystemOptions;
import com.g1.dcg.stage.StageContext;
import com.g1.dcg.stage.type.TypeConverterFactory;
import com.g1.dcg.stage.type.TypeManager;
import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.DataSourceWriter;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.ServerDataSourceWriterFactory;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceWriterConfiguration;

/**
 * Class to instantiate an XMLDataSourceWriter
 */
public class XMLDataSourceWriterFactory implements ServerDataSourceWriterFactory {

	/** The type manager. */
	private TypeManager typeManager;
	
	/** The type converter factory. */
	private TypeConverterFactory typeConverterFactory;
	
    /**
     * Sets the type manager.
     *
     * @param typeManager            the new type manager
     */    
    public void setTypeManager(TypeManager typeManager) {
        // This is injected by setter and passed unchanged to each writer, so a writer created
        // before injection receives null.
        this.typeManager = typeManager;
    }
    
    /**
     * Sets the type converter factory.
     *
     * @param typeConverterFactory            the new type converter factory
     */
	public void setTypeConverterFactory(
			TypeConverterFactory typeConverterFactory) {
		this.typeConverterFactory = typeConverterFactory;
	}


    /**
     * This is a utility method that tells whether writer factory can produce a writer instance based on the configuration.
     *
     * @param configuration data source writer configuration
     * @return true, if writer accepts that configurate and false otherwise
     */
    @Override
    public boolean accepts(DataSourceWriterConfiguration configuration) {
        // A null configuration is rejected with an exception rather than answered with false.
        if (configuration == null) {
            throw new IllegalArgumentException("configuration cannot be null");
        }
        // Subclasses of XMLDataSourceWriterConfiguration are accepted as well.
        return XMLDataSourceWriterConfiguration.class.isAssignableFrom(configuration.getClass());
    }

    /**
     * The actual method to create the instance. The xml writer can be instantiated from a container.
     *
     * @param configuration          xml data writer configuration
     * @param stageContext           stageContext storing system options
     * @return the data source writer
     * @throws DataSourceException the data source exception
     */
    @Override
    public DataSourceWriter create(DataSourceWriterConfiguration configuration, StageContext stageContext)
            throws DataSourceException {
    	// The context must supply a SystemOptions interface; its result is dereferenced without a
    	// check.
    	SystemOptions systemOptions =  (SystemOptions) stageContext.getInterface(SystemOptions.class);
        // The cast relies on accepts having returned true. The writer is returned without init,
        // which must run before write.
        return new XMLDataSourceWriter((XMLDataSourceWriterConfiguration)configuration,systemOptions.getSystemOptions(),typeManager,typeConverterFactory);
    }

}
