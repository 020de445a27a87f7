// Stand-in for the host SDK's writer: init, write each record, close.
package com.pb.spectrum.iosdk.datasource;

import com.g1.dcg.stage.DataMap;

public interface DataSourceWriter {

	void init() throws DataSourceException;

	void write(DataMap dataMap) throws DataSourceException;

	void close() throws DataSourceException;
}
