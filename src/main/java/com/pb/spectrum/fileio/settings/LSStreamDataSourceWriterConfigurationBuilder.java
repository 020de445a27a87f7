/*
 * Builds a line-sequential stream writer configuration. The shared writer settings are applied
 * first. Then a trim-trailing-spaces flag is read, and the LS schema is read from the same
 * element.
 */
package com.pb.spectrum.fileio.settings;

import com.g1.cdq.util.xml.MarshallerException;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.LSStreamDataSourceWriterConfiguration;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class LSStreamDataSourceWriterConfigurationBuilder extends AbstractStreamDataSourceWriterConfigurationBuilder
{
	/**
	 * Written with a leading "//", so the element is looked up anywhere below the given element.
	 */
	private static final String TRIM_TRAILING_SPACES            = "//trimTrailingSpaces";
	
	public LSStreamDataSourceWriterConfigurationBuilder( Element rootElement )
	{
		super( rootElement );
	}
	
	public DataSourceWriterConfiguration build() throws MarshallerException
	{
		// Declared as the LS type so that the LS populate overload below runs.
		LSStreamDataSourceWriterConfiguration config = new LSStreamDataSourceWriterConfiguration();
		populate( config );
		return config;
	}
	
	protected void populate( LSStreamDataSourceWriterConfiguration config ) throws MarshallerException
	{
		super.populate( config );
		
		Node node = getNode(element, TRIM_TRAILING_SPACES);
		// Trimming defaults to on when the element is absent. When it is present, only "true" in
		// any case turns it on; any other text, including an empty value, turns it off.
		config.setTrimTrailingSpaces( node == null || Boolean.parseBoolean( node.getTextContent() ) );	
		
		LSSchemaUnmarshaller lsSchemaUnmarshaller = new LSSchemaUnmarshaller( element );
		lsSchemaUnmarshaller.unmarshall( config );
	}

}
