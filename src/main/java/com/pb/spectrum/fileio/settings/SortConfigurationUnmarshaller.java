/*
 * Reads the optional sortConfiguration element once, in the constructor, and keeps the values for
 * later getters. Whether that element exists decides the override flag. The stream builders check
 * the flag before copying the cache sizes and compression setting.
 */
package com.pb.spectrum.fileio.settings;

import com.g1.cdq.util.xml.AbstractMarshaller;

import org.w3c.dom.Element;

public class SortConfigurationUnmarshaller extends AbstractMarshaller
{
	private static final String SORT_CONFIGURATION				= "sortConfiguration";
	private static final String INTERNAL_CACHE_SIZE 			= "internalCacheSize";
	private static final String EXTERNAL_CACHE_SIZE				= "externalCacheSize";
	private static final String USE_COMPRESSED_STREAM			= "useCompressedStream"; 
	/**
	 * -1 marks a cache size that was never read, because no sortConfiguration element exists.
	 */
	private static final int DEFAULT_INTERNAL_CACHE_SIZE		= -1; 
	private static final int DEFAULT_EXTERNAL_CACHE_SIZE		= -1;
	private static final boolean DEFAULT_USE_COMPRESSED_STREAM	= false;
	
	private boolean overrideDefaultSortConfiguration 		= false;
	private int internalCacheSize 							= DEFAULT_INTERNAL_CACHE_SIZE; 
	private int externalCacheSize 							= DEFAULT_EXTERNAL_CACHE_SIZE;
	private boolean useCompressedStream 					= DEFAULT_USE_COMPRESSED_STREAM;
		
	public SortConfigurationUnmarshaller( Element rootElement )
	{
		// A missing element leaves the override flag false and all values at their defaults.
		Element node = (Element)getNode( rootElement, SORT_CONFIGURATION );
		if( node != null )
		{
			overrideDefaultSortConfiguration = true;
			// No default is passed for the cache sizes, so getIntValue decides what a missing
			// child becomes. Compression falls back to false.
			internalCacheSize = getIntValue( node, INTERNAL_CACHE_SIZE );
			externalCacheSize = getIntValue( node, EXTERNAL_CACHE_SIZE );
			useCompressedStream = getBooleanValue( node,  USE_COMPRESSED_STREAM, DEFAULT_USE_COMPRESSED_STREAM );
		}
	}
	
	/**
	 * true only when the sortConfiguration element was found at construction.
	 */
	public boolean isOverrideDefaultSortConfiguration()
	{
		return overrideDefaultSortConfiguration;
	}

	public int getInternalCacheSize()
	{
		return internalCacheSize;
	}

	public int getExternalCacheSize()
	{
		return externalCacheSize;
	}

	public boolean isUseCompressedStream()
	{
		return useCompressedStream;
	}
	
}
