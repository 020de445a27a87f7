// Stand-in for the host SDK's interface of a reader factory that the server asks for readers.
package com.pb.spectrum.iosdk.datasource;

import com.g1.dcg.stage.StageContext;

public interface ServerDataSourceReaderFactory {

	boolean accepts(DataSourceReaderConfiguration configuration);

	DataSourceReader create(DataSourceReaderConfiguration configuration, StageContext stageContext) throws DataSourceException;
}
