// Stand-in for the host SDK's interface of a writer factory that the server asks for writers.
package com.pb.spectrum.iosdk.datasource;

import com.g1.dcg.stage.StageContext;

public interface ServerDataSourceWriterFactory {

	boolean accepts(DataSourceWriterConfiguration configuration);

	DataSourceWriter create(DataSourceWriterConfiguration configuration, StageContext stageContext) throws DataSourceException;
}
