// Stand-in for the host SDK's reader factory base.
package com.pb.spectrum.iosdk.datasource;

import com.g1.dcg.platform.SystemOptions;
import com.g1.dcg.stage.StageContext;

import java.io.Serializable;
import java.util.Map;

public abstract class AbstractDataSourceReaderFactory {

	/** The host's system options, from the stage context. */
	protected Map<String, Serializable> getDataSourceOptions(StageContext stageContext) throws DataSourceException {
		return ((SystemOptions) stageContext.getInterface(SystemOptions.class)).getSystemOptions();
	}
}
