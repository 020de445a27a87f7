/*
 * Serves preview rows for a stream data source as a JMX-managed runtime manager. parseRecords
 * passes the reader configuration to the injected preview provider and returns its rows, each row
 * a list of serializable field values. The provider has to be set through the setter before any
 * parse call. The start and stop hooks do nothing.
 */
package com.pb.spectrum.fileio.stream.impl;

import com.pb.spectrum.fileio.stream.StreamDataSourceRuntimeException;
import com.pb.spectrum.fileio.stream.StreamDataSourceRuntimeManager;
import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.preview.StreamDataSourcePreviewProvider;

import java.io.Serializable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jmx.export.annotation.ManagedResource;

@ManagedResource(
        objectName = "com.pb.spectrum.platform.runtime:manager=StreamDataSourceRuntimeManager",
        description = "Stream Data Source Runtime Manager")
public class StreamDataSourceRuntimeManagerImpl implements StreamDataSourceRuntimeManager
{
	private static final Logger logger = LoggerFactory.getLogger(StreamDataSourceRuntimeManagerImpl.class);
	/**
	 * Injected by setStreamDataSourcePreviewProvider; it is the only source of the rows that
	 * parseRecords returns.
	 */
	private StreamDataSourcePreviewProvider streamDataSourcePreviewProvider;

	public void start()
	{
	}

	public void stop()
	{
	}

	@Override
	public List<List<Serializable>> parseRecords(StreamDataSourceReaderConfiguration config) throws StreamDataSourceRuntimeException
	{
		// This guard runs only when the JVM has assertions enabled, so a null config may otherwise
		// reach the provider.
		assert(config != null);
		List<List<Serializable>> records;
		try
		{
			records = streamDataSourcePreviewProvider.getPreviewRecords(config);
		}
		catch(DataSourceException e)
		{
			// Logged at trace level only, so that the caller decides how to report the failure;
			// the original exception is kept as the cause of the wrapper.
			logger.trace("Error reading from data source: "+config+": "+e.getMessage(), e);
			throw new StreamDataSourceRuntimeException(e);
		}
		logger.trace("readRecords result={}", records);
		return records;
	}

	/**
	 * @param streamDataSourcePreviewProvider
	 *            the streamDataSourcePreviewProvider to set
	 */
	public void setStreamDataSourcePreviewProvider(StreamDataSourcePreviewProvider streamDataSourcePreviewProvider)
	{
		this.streamDataSourcePreviewProvider = streamDataSourcePreviewProvider;
	}
}
