// Stand-in for the host's stage context: hands out the host's interfaces to a running stage.
package com.g1.dcg.stage;

import com.pb.spectrum.iosdk.datasource.DataSourceException;

public interface StageContext {

	Object getInterface(Class<?> type) throws DataSourceException;
}
