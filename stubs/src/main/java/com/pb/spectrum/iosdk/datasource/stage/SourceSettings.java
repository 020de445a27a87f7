// Stand-in for the host SDK's interface of source stage settings.
package com.pb.spectrum.iosdk.datasource.stage;

import com.g1.dcg.stage.StageException;
import com.g1.dcg.stage.ValidationResults;
import com.pb.spectrum.iosdk.datasource.DataSourceReaderConfiguration;

public interface SourceSettings {

	ValidationResults initialize(String settings) throws StageException;

	DataSourceReaderConfiguration getReaderConfiguration();

	String asXML() throws StageException;

	void setMaxRows(int maxRows);

	default String getPortName() {
		return "output_port";
	}
}
