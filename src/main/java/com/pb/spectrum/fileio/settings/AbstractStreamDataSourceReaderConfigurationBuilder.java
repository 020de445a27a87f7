/*
 * Fills a stream reader configuration from an XML settings element, on top of the fields the
 * parent builder sets. populate first lets the parent copy the common settings. It then reads the
 * file location, the optional sort tuning and the per-column trim rules. The location URL gets an
 * input=true query flag before it is stored. Concrete format builders call this populate and then
 * add their own schema.
 */
package com.pb.spectrum.fileio.settings;

import com.g1.cdq.util.xml.MarshallerException;
import com.g1.dcg.stage.sort.TrimType;
import com.pb.spectrum.iosdk.datasource.AbstractDataSourceReaderConfigurationBuilder;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfigurationBuilder;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class AbstractStreamDataSourceReaderConfigurationBuilder extends AbstractDataSourceReaderConfigurationBuilder implements DataSourceReaderConfigurationBuilder
{
	/**
	 * Relative path from the builder's element; each match carries a column name and a trim type.
	 */
	private static final String TRIM_COLUMNS					= "trimColumns/trimColumn";
	private static final String FIELD_NAME						= "name";
	private static final String TRIM_TYPE						= "trim";
	
	public AbstractStreamDataSourceReaderConfigurationBuilder( final Element rootElement ) throws Exception
	{
		super( rootElement );
	}
	
	protected void populate( StreamDataSourceReaderConfiguration config ) throws MarshallerException
	{
		// Parent settings go first, so the stream-specific values below are written last.
		super.populate( config );
		
		try
		{
			StreamLocationUnmarshaller locationUnmarshaller = new StreamLocationUnmarshaller( this.element );

			config.setEncoding( locationUnmarshaller.getEncoding() );
			// Example: "file:/d/in.csv" is stored as "file:/d/in.csv?input=true".
			config.setUrl( updateUrl( locationUnmarshaller.getUrl() ) );
			config.setListOfURLs( locationUnmarshaller.getListOfUrls() );
			config.setMultiFileSelection( locationUnmarshaller.isMultiFileSelection() );
			
			SortConfigurationUnmarshaller sortConfigurationUnmarshaller = new SortConfigurationUnmarshaller( this.element );
			config.setOverrideDefaultSortConfiguration( sortConfigurationUnmarshaller.isOverrideDefaultSortConfiguration() );
			// The sort values are copied only when a sortConfiguration element exists; otherwise
			// the configuration keeps its own defaults.
			if( sortConfigurationUnmarshaller.isOverrideDefaultSortConfiguration() )
			{
				config.setInternalCacheSize( sortConfigurationUnmarshaller.getInternalCacheSize() );
				config.setExternalCacheSize( sortConfigurationUnmarshaller.getExternalCacheSize() );
				config.setUseCompressedStream( sortConfigurationUnmarshaller.isUseCompressedStream() );
			}
			
			// Trim Fields Handling
			Map<String, TrimType> trimFields = new HashMap<String, TrimType>();
			NodeList nl = getNodes( this.element, TRIM_COLUMNS );
			for ( int index = 0 ; index < nl.getLength() ; index++ )
			{
				Node node = nl.item( index );
				String name = getStringValue( node, FIELD_NAME );
				// The trim text is turned into a TrimType with valueOf, so it has to match one of
				// its constant names exactly.
				TrimType trimType = TrimType.valueOf( getStringValue( node, TRIM_TYPE ) );
				trimFields.put( name, trimType );
			}
			config.setTrimFields( trimFields );
		}
		catch( MalformedURLException e )
		{
			// URL problems are rethrown as MarshallerException, the one checked type that populate
			// declares.
			throw new MarshallerException( e );
		}
	}
	
	/**
	 * Returns null for a null URL. A '?' found after the first character counts as an existing
	 * query, so "&" is used; otherwise "?" starts the query.
	 */
	private URL updateUrl( URL url ) throws MalformedURLException
	{
		if( url == null )
			return null;
		
		String urlString = url.toString();
		if( urlString.indexOf( '?' ) > 0 )
			urlString += "&";
		else
			urlString += "?";
		return new URL( urlString + "input=true" );
	}
}
