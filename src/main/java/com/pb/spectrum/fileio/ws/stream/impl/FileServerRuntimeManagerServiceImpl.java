/*
 * Implements the SOAP FileServerRuntimeManagerService by delegating to the injected
 * StreamDataSourceRuntimeManager. parseRecords copies each parsed row into a PreviewRecord inside
 * a PreviewResponse. getDataType scans the same parsed rows with a new FieldDataTypeScanner, using
 * the conversion configuration. Both setters must be called before either operation. Unlike the
 * REST preview endpoint, no URL protocol is checked here, and errors are thrown as
 * FileServerRuntimeException rather than turned into responses.
 */
package com.pb.spectrum.fileio.ws.stream.impl;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.stage.type.ConversionManager;
import com.pb.spectrum.fileio.stream.StreamDataSourceRuntimeException;
import com.pb.spectrum.fileio.stream.StreamDataSourceRuntimeManager;
import com.pb.spectrum.fileio.ws.stream.FileServerRuntimeException;
import com.pb.spectrum.fileio.ws.stream.FileServerRuntimeManagerService;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.scanner.FieldDataTypeScanner;
import com.pb.spectrum.iosdk.datasource.ws.FieldsDataTypeResponse;
import com.pb.spectrum.iosdk.datasource.ws.PreviewRecord;
import com.pb.spectrum.iosdk.datasource.ws.PreviewResponse;

import java.io.Serializable;
import java.util.List;

import javax.jws.WebService;

@Manager
@WebService(serviceName = "FileServerRuntimeManagerService", portName = "FileServerRuntimeManagerServicePortType", endpointInterface = "com.pb.spectrum.fileio.ws.stream.FileServerRuntimeManagerService")
public class FileServerRuntimeManagerServiceImpl implements FileServerRuntimeManagerService
{
	/**
	 * Provides the conversion configuration that the scanner uses to decide the field types.
	 */
	private ConversionManager conversionManager;
	private StreamDataSourceRuntimeManager streamDataSourceRuntimeManager;

	/**
	 * @param streamDataSourceRuntimeManager
	 *            the streamDataSourceRuntimeManager to set
	 */
	public void setStreamDataSourceRuntimeManager(StreamDataSourceRuntimeManager streamDataSourceRuntimeManager)
	{
		this.streamDataSourceRuntimeManager = streamDataSourceRuntimeManager;
	}

	/**
	 * @param conversionManager
	 *            the conversionManager to set
	 */
	public void setConversionManager(ConversionManager conversionManager)
	{
		this.conversionManager = conversionManager;
	}

	@Override
	public PreviewResponse parseRecords(StreamDataSourceReaderConfiguration config) throws FileServerRuntimeException
	{
		try
		{
			// Rows keep their order. An empty list from the manager gives a response with no
			// records.
			List<List<Serializable>> records = streamDataSourceRuntimeManager.parseRecords(config);
			PreviewResponse response = new PreviewResponse();
			for(List<Serializable> record : records)
				response.addRecord(new PreviewRecord(record));
			return response;
		}
		catch(StreamDataSourceRuntimeException e)
		{
			// Wrapping keeps the manager's exception as the cause, so the SOAP fault carries the
			// original failure.
			throw new FileServerRuntimeException(e);
		}
	}

	@Override
	public FieldsDataTypeResponse getDataType(StreamDataSourceReaderConfiguration config) throws FileServerRuntimeException
	{
		FieldsDataTypeResponse fieldsDataTypeResponse = new FieldsDataTypeResponse();
		FieldDataTypeScanner fieldDataTypeScanner = new FieldDataTypeScanner();

		try
		{
			// A new scanner is created on each call, so no scanning state is shared between
			// requests.
			List<String> record = fieldDataTypeScanner.detectFieldDataType(streamDataSourceRuntimeManager.parseRecords(config), conversionManager.getConversionConfiguration());
			fieldsDataTypeResponse.setFieldsType(record);
			return fieldsDataTypeResponse;
		}
		catch(StreamDataSourceRuntimeException e)
		{
			throw new FileServerRuntimeException(e);
		}
	}
}
