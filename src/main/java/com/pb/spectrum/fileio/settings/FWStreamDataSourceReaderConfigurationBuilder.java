/*
 * Builds a fixed-width stream reader configuration. build creates the configuration and calls the
 * FW-typed populate, which applies the shared reader settings and then the FW schema.
 */
package com.pb.spectrum.fileio.settings;

import com.g1.cdq.util.xml.MarshallerException;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.FWStreamDataSourceReaderConfiguration;

import org.w3c.dom.Element;

public class FWStreamDataSourceReaderConfigurationBuilder extends AbstractStreamDataSourceReaderConfigurationBuilder
{
	public static final String FW_ROOT = "//FWMetadata";
	
	public FWStreamDataSourceReaderConfigurationBuilder( final Element rootElement ) throws Exception
	{
		super( rootElement );
	}
	
	public DataSourceReaderConfiguration build() throws MarshallerException
	{
		// Declared as the FW type so that the FW overload of populate runs and not only the
		// parent's.
		FWStreamDataSourceReaderConfiguration config = new FWStreamDataSourceReaderConfiguration();
		populate( config );
		return config;
	}
	
	/**
	 * Overloads the parent populate; stream settings are applied first, then the fixed-width
	 * schema.
	 */
	protected void populate( FWStreamDataSourceReaderConfiguration config ) throws MarshallerException
	{
		super.populate( config );
		FWSchemaUnmarshaller fwSchemaUnmarshaller = new FWSchemaUnmarshaller( element );
		// The configuration itself is the FWSchema target for record length and fields.
		fwSchemaUnmarshaller.unmarshall( config );
	}
}
