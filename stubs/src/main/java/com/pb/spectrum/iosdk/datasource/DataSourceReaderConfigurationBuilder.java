// Stand-in for the host SDK's interface of a reader configuration builder.
package com.pb.spectrum.iosdk.datasource;

import com.g1.cdq.util.xml.MarshallerException;

public interface DataSourceReaderConfigurationBuilder {

	DataSourceReaderConfiguration build() throws MarshallerException;
}
