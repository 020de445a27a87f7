/*
 * Builds a fixed-width stream writer configuration: the shared writer settings first, then the FW
 * schema from the same element.
 */
package com.pb.spectrum.fileio.settings;

import com.g1.cdq.util.xml.MarshallerException;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.FWStreamDataSourceWriterConfiguration;

import org.w3c.dom.Element;

public class FWStreamDataSourceWriterConfigurationBuilder extends AbstractStreamDataSourceWriterConfigurationBuilder
{	
	public FWStreamDataSourceWriterConfigurationBuilder( Element rootElement )
	{
		super( rootElement );
	}
	
	public DataSourceWriterConfiguration build() throws MarshallerException
	{
		// The FW-typed declaration selects the FW populate overload below.
		FWStreamDataSourceWriterConfiguration config = new FWStreamDataSourceWriterConfiguration();
		populate( config );
		return config;
	}
	
	/**
	 * Overloads the parent populate, so the parent's URL and output-mode handling runs before the
	 * schema is read.
	 */
	protected void populate( FWStreamDataSourceWriterConfiguration config ) throws MarshallerException
	{
		super.populate( config );
		FWSchemaUnmarshaller fwSchemaUnmarshaller = new FWSchemaUnmarshaller( element );
		fwSchemaUnmarshaller.unmarshall( config );
	}
}
