/*
 * Fills a stream writer configuration from an XML settings element, after the parent builder has
 * set the common writer fields. It reads the encoding and the output mode, which decides the
 * append flag. The append flag is also added to the location URL, so mode and URL always agree.
 * Sort columns, the optional sort tuning and the multi-file settings are read next.
 */
package com.pb.spectrum.fileio.settings;

import com.g1.cdq.util.xml.MarshallerException;
import com.pb.spectrum.iosdk.datasource.AbstractDataSourceWriterConfigurationBuilder;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfigurationBuilder;
import com.pb.spectrum.iosdk.datasource.SortColumnUnmarshaller;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceWriterConfiguration;

import java.net.MalformedURLException;
import java.net.URL;

import org.w3c.dom.Element;

public abstract class AbstractStreamDataSourceWriterConfigurationBuilder extends AbstractDataSourceWriterConfigurationBuilder implements DataSourceWriterConfigurationBuilder
{
	/**
	 * outputMode codes: 0 means append. Every other value, including the default 1, means
	 * overwrite.
	 */
	private static final int APPEND_MODE			= 0;
	private static final int OVERWRITE_MODE			= 1;
	private static final String OUTPUT_MODE			= "outputMode";
	private static final String ENABLE_MULTI_FILE	= "enableMultiFile";
	private static final String FIELD_MULTI_FILE	= "fieldMultiFile";
	
	public AbstractStreamDataSourceWriterConfigurationBuilder( Element rootElement )
	{
		super( rootElement );
	}

	protected void populate( StreamDataSourceWriterConfiguration config ) throws MarshallerException
	{
		super.populate( config );
		
		try
		{
			StreamLocationUnmarshaller locationUnmarshaller = new StreamLocationUnmarshaller( this.element );

			config.setEncoding( locationUnmarshaller.getEncoding() );
			
			// When outputMode is missing it falls back to OVERWRITE_MODE, so append is false.
			// Example: outputMode 2 also gives append false.
			int outputMode = getIntValue( this.element, OUTPUT_MODE, OVERWRITE_MODE );
			boolean append = ( outputMode == APPEND_MODE );
			
			config.setAppend( append );
			// Must run after append is worked out, because the URL carries the same flag.
			config.setUrl( updateUrl( locationUnmarshaller.getUrl(), append ) );
			
			SortColumnUnmarshaller sortColumnUnmarshaller = new SortColumnUnmarshaller( this.element );
			config.setSortColumns( sortColumnUnmarshaller.getSortColumns() );

			SortConfigurationUnmarshaller sortConfigurationUnmarshaller = new SortConfigurationUnmarshaller( this.element );
			config.setOverrideDefaultSortConfiguration( sortConfigurationUnmarshaller.isOverrideDefaultSortConfiguration() );
			// Cache and compression values are copied only when a sortConfiguration element is
			// present.
			if( sortConfigurationUnmarshaller.isOverrideDefaultSortConfiguration() )
			{
				config.setInternalCacheSize( sortConfigurationUnmarshaller.getInternalCacheSize() );
				config.setExternalCacheSize( sortConfigurationUnmarshaller.getExternalCacheSize() );
				config.setUseCompressedStream( sortConfigurationUnmarshaller.isUseCompressedStream() );
			}
			
			// The multi-file switch and the field name are stored separately; nothing here checks
			// whether they agree.
			config.setEnableMultiFile( getBooleanValue( this.element, ENABLE_MULTI_FILE ) );
			config.setFieldMultiFile( getStringValue( this.element, FIELD_MULTI_FILE ) );
		}
		catch( MalformedURLException e )
		{
			throw new MarshallerException( e );
		}
	}
	
	private URL updateUrl( URL url, boolean append ) throws MalformedURLException
	{
		if( url == null )
			return null;
		
		String urlString = url.toString();
		if( urlString.indexOf( '?' ) > 0 )
			urlString += "&";
		else
			urlString += "?";
		// Example: "file:/d/out.csv" with append true becomes
		// "file:/d/out.csv?input=false&append=true".
		return new URL( urlString + "input=false&append=" + append );
	}
}
