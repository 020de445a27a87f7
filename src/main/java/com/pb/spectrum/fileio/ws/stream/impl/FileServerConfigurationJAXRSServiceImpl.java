/*
 * Provides JSON REST endpoints under /file that preview parsed records, detect field data types
 * and detect file metadata. Preview and type detection both read rows through the injected runtime
 * provider's parseRecords. Type detection then passes those rows, together with the conversion
 * configuration, to a new FieldDataTypeScanner. All three setters must have been called before
 * requests arrive. Failures become HTTP 400 plain-text responses: preview returns that response
 * directly, while the other two endpoints throw a WebApplicationException that carries it.
 */
package com.pb.spectrum.fileio.ws.stream.impl;

import com.g1.dcg.manager.Manager;
import com.g1.dcg.stage.type.ConversionManager;
import com.pb.spectrum.fileio.stream.StreamDataSourceRuntimeException;
import com.pb.spectrum.fileio.stream.StreamDataSourceRuntimeProvider;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.detectMetadata.DetectFileMetadataManager;
import com.pb.spectrum.iosdk.datasource.stream.detectMetadata.DetectFileMetadataManagerException;
import com.pb.spectrum.iosdk.datasource.stream.scanner.FieldDataTypeScanner;
import com.pb.spectrum.iosdk.datasource.ws.FieldsDataTypeResponse;
import com.pb.spectrum.iosdk.datasource.ws.PreviewRecord;
import com.pb.spectrum.iosdk.datasource.ws.PreviewResponse;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@Manager
@Path("/file")
@Produces({MediaType.APPLICATION_JSON})
public class FileServerConfigurationJAXRSServiceImpl
{
	private Log log = LogFactory.getLog(getClass());

	private ConversionManager conversionManager;

	private StreamDataSourceRuntimeProvider streamDataSourceRuntimeProvider;
	private DetectFileMetadataManager detectFileMetadataManager;

	/**
	 * @param streamDataSourceRuntimeProvider
	 *            the streamDataSourceRuntimeProvider to set
	 */
	public void setStreamDataSourceRuntimeProvider(StreamDataSourceRuntimeProvider streamDataSourceRuntimeProvider)
	{
		this.streamDataSourceRuntimeProvider = streamDataSourceRuntimeProvider;
	}

	/**
	 * @param detectFileMetadataManager
	 *            the detectFileMetadataManager to set
	 */
	public void setDetectFileMetadataManager(DetectFileMetadataManager detectFileMetadataManager)
	{
		this.detectFileMetadataManager = detectFileMetadataManager;
	}

	/**
	 * @param conversionManager
	 *            the conversionManager to set
	 */
	public void setConversionManager(ConversionManager conversionManager)
	{
		this.conversionManager = conversionManager;
	}

	@POST
	@Path("/preview")
	@Consumes( { MediaType.APPLICATION_JSON })
	@Produces( { MediaType.APPLICATION_JSON })
	public Response parseRecords(StreamDataSourceReaderConfiguration config)
	{
		try
		{
			// A URL with the esclient protocol names a file on the client side, so the server
			// refuses to preview it. A null config or URL throws a NullPointerException here,
			// which the generic catch below turns into a 400 response.
			if(config.getUrl().getProtocol().equals("esclient")) {
				return createResponse("Preview is not available for client side files.");
			} else {
				List<List<Serializable>> records = streamDataSourceRuntimeProvider.parseRecords(config);
				PreviewResponse response = new PreviewResponse();
				for(List<Serializable> record : records)
					response.addRecord(new PreviewRecord(record));
				return Response.ok(response).build();
			}
		}
		catch(StreamDataSourceRuntimeException e)
		{
			// Only the innermost cause's message is sent, so the caller sees the underlying read
			// error rather than the wrapper text.
			Throwable t = getRootCause(e);
			return createResponse(t.getMessage());
		}
		catch(Exception e)
		{
			Throwable t = getRootCause(e);
			String message = t.getMessage();
			// A NullPointerException often carries no message, so a fixed text is used to keep the
			// 400 body from being empty.
			if(t instanceof NullPointerException)
				message = "Error previewing file: Fault occurred while processing.";
			return createResponse(message);
		}
	}

	@POST
	@Path("/detectdatatype")
	@Consumes( { MediaType.APPLICATION_JSON })
	@Produces( { MediaType.APPLICATION_JSON })
	public FieldsDataTypeResponse getDataType(StreamDataSourceReaderConfiguration config)
	{
		FieldsDataTypeResponse fieldsDataTypeResponse = new FieldsDataTypeResponse();
		FieldDataTypeScanner fieldDataTypeScanner = new FieldDataTypeScanner();

		try
		{
			// Every record that parseRecords returns is scanned. Only
			// StreamDataSourceRuntimeException is converted to a 400 response; any other exception
			// propagates to the JAX-RS runtime.
			List<String> record = fieldDataTypeScanner.detectFieldDataType(streamDataSourceRuntimeProvider.parseRecords(config), conversionManager.getConversionConfiguration());
			fieldsDataTypeResponse.setFieldsType(record);
			return fieldsDataTypeResponse;
		}
		catch(StreamDataSourceRuntimeException e)
		{
			throw new WebApplicationException(createResponse(e.getMessage()));
		}
	}

	@GET
	@Path("/detectfilemetadata/{fileUrl}")
	public Map<String, Serializable> getFileMetadata(
			@PathParam("fileUrl")
			String fileUrl)
	{
		if(log.isTraceEnabled())
			log.trace("getFileMetadata fileUrl=" + fileUrl);

		Map<String, Serializable> fileMetadata = null;
		try
		{
			// Only DetectFileMetadataManagerException is mapped to a 400 response. On success the
			// manager's map is returned as it is.
			fileMetadata = detectFileMetadataManager.getFileMetadata(fileUrl);
		}
		catch(DetectFileMetadataManagerException e)
		{
			throw new WebApplicationException(createResponse(e.getMessage()));
		}
		return fileMetadata;
	}

	private Response createResponse(String exceptionMessage)
	{
		// Shared by all endpoints: status 400 with the message as a text/plain body.
		return Response.status(Status.BAD_REQUEST).entity(exceptionMessage).type("text/plain").build();
	}

	// Follows getCause recursively until a throwable has no cause. For example, a wrapper caused
	// by an IOException that has no cause returns the IOException, and a throwable with no cause
	// returns itself.
	private Throwable getRootCause(Throwable t)
	{
		Throwable cause = t.getCause();
		if(cause == null)
			return t;
		return getRootCause(cause);
	}
}
