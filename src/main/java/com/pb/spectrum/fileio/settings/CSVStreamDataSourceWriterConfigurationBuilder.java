/*
 * Builds a CSV stream writer configuration: the shared writer settings come first, then the CSV
 * schema read from the same element.
 */
package com.pb.spectrum.fileio.settings;

import com.g1.cdq.util.xml.MarshallerException;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.CSVStreamDataSourceWriterConfiguration;

import org.w3c.dom.Element;

public class CSVStreamDataSourceWriterConfigurationBuilder extends AbstractStreamDataSourceWriterConfigurationBuilder
{
	
	public CSVStreamDataSourceWriterConfigurationBuilder( Element rootElement )
	{
		super( rootElement );
	}
	
	public DataSourceWriterConfiguration build() throws MarshallerException
	{
		// Declared as the CSV type so that the call below chooses the CSV populate overload.
		CSVStreamDataSourceWriterConfiguration config = new CSVStreamDataSourceWriterConfiguration();
		populate( config );
		return config;
	}

	/**
	 * Overloads the parent populate. The parent's URL, mode and sort settings are applied before
	 * the schema.
	 */
	protected void populate( CSVStreamDataSourceWriterConfiguration config ) throws MarshallerException
	{
		super.populate( config );
		CSVSchemaUnmarshaller csvSchemaUnmarshaller = new CSVSchemaUnmarshaller( element );
		// The configuration acts as the CSVSchema target, so delimiter and fields land in it
		// directly.
		csvSchemaUnmarshaller.unmarshall( config );
	}
}
