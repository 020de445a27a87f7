// Stand-in for the host SDK's interface of sink stage settings.
package com.pb.spectrum.iosdk.datasource.stage;

import com.g1.dcg.stage.StageException;
import com.g1.dcg.stage.ValidationResults;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;

public interface SinkSettings {

	ValidationResults initialize(String settings) throws StageException;

	DataSourceWriterConfiguration getWriterConfiguration();

	String asXML() throws StageException;

	default String getPortName() {
		return "input_port";
	}
}
