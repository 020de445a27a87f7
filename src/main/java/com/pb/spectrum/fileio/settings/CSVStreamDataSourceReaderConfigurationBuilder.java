/*
 * Builds a CSV stream reader configuration. build creates the configuration and calls the
 * CSV-typed populate, which runs the shared stream reader populate and then the CSV schema
 * unmarshaller.
 */
package com.pb.spectrum.fileio.settings;

import com.g1.cdq.util.xml.MarshallerException;
import com.pb.spectrum.iosdk.datasource.stream.CSVStreamDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;

import org.w3c.dom.Element;

public class CSVStreamDataSourceReaderConfigurationBuilder extends AbstractStreamDataSourceReaderConfigurationBuilder
{
	public static final String CSV_ROOT = "//CSVMetadata";
	
	public CSVStreamDataSourceReaderConfigurationBuilder( final Element rootElement ) throws Exception
	{
		super( rootElement );
	}
	
	/**
	 * config is declared with the CSV type so that the CSV overload of populate is picked. A wider
	 * declared type would skip the schema.
	 */
	public StreamDataSourceReaderConfiguration build() throws MarshallerException
	{
		CSVStreamDataSourceReaderConfiguration config = new CSVStreamDataSourceReaderConfiguration();
		populate( config );
		return config;
	}
	
	/**
	 * This overloads the parent's populate rather than overriding it. It is reached only through a
	 * CSV-typed argument.
	 */
	protected void populate( CSVStreamDataSourceReaderConfiguration config ) throws MarshallerException
	{
		super.populate( config );
		CSVSchemaUnmarshaller csvSchemaUnmarshaller = new CSVSchemaUnmarshaller( element );
		// The same configuration object is passed as the CSVSchema, so schema fields are written
		// straight into it.
		csvSchemaUnmarshaller.unmarshall( config );
	}
}
