/*
 * SOAP contract for inspecting a stream data source. One operation returns parsed preview records
 * and the other returns the detected type of each field. Both report failures as
 * FileServerRuntimeException.
 */
package com.pb.spectrum.fileio.ws.stream;

import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.ws.FieldsDataTypeResponse;
import com.pb.spectrum.iosdk.datasource.ws.PreviewResponse;

import javax.jws.WebService;

@WebService
public interface FileServerRuntimeManagerService
{
	PreviewResponse parseRecords(StreamDataSourceReaderConfiguration config) throws FileServerRuntimeException;
	FieldsDataTypeResponse getDataType(StreamDataSourceReaderConfiguration config) throws FileServerRuntimeException;

}
