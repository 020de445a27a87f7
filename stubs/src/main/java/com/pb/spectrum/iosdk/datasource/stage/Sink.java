// Stand-in for the host SDK's sink stage base.
package com.pb.spectrum.iosdk.datasource.stage;

import com.g1.dcg.stage.StageException;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;

public class Sink {

	/** Called before the first record is written; a sink with no schema to write does nothing. */
	public void generateSchema(DataSourceWriterConfiguration writerConfiguration) throws StageException {
	}
}
