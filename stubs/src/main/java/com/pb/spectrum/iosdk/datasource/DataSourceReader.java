// Stand-in for the host SDK's reader: init, then read until null, then close.
package com.pb.spectrum.iosdk.datasource;

import com.g1.dcg.stage.DataMap;

public interface DataSourceReader {

	void init() throws DataSourceException;

	DataMap read() throws DataSourceException;

	void close() throws DataSourceException;
}
