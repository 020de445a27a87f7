/*
 * Builds a line-sequential stream reader configuration. build creates the configuration and calls
 * the LS-typed populate, which applies the shared reader settings and then the LS schema with its
 * record length, line separator and fields.
 */
package com.pb.spectrum.fileio.settings;

import com.g1.cdq.util.xml.MarshallerException;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.LSStreamDataSourceReaderConfiguration;

import org.w3c.dom.Element;

public class LSStreamDataSourceReaderConfigurationBuilder extends AbstractStreamDataSourceReaderConfigurationBuilder
{
	public static final String LS_ROOT = "//LSMetadata";
	
	public LSStreamDataSourceReaderConfigurationBuilder( final Element rootElement ) throws Exception
	{
		super( rootElement );
	}
	
	public DataSourceReaderConfiguration build() throws MarshallerException
	{
		// Declared as the LS type so that the LS populate overload is picked.
		LSStreamDataSourceReaderConfiguration config = new LSStreamDataSourceReaderConfiguration();
		populate( config );
		return config;
	}
	
	/**
	 * Overloads the parent populate; shared stream settings run first, then the LS schema.
	 */
	protected void populate( LSStreamDataSourceReaderConfiguration config ) throws MarshallerException
	{
		super.populate( config );
		LSSchemaUnmarshaller lsSchemaUnmarshaller = new LSSchemaUnmarshaller( element );
		// The configuration is the LSSchema target, so the schema values are written into it.
		lsSchemaUnmarshaller.unmarshall( config );
	}
}
