// Stand-in for the host SDK's interface of a writer configuration builder.
package com.pb.spectrum.iosdk.datasource;

import com.g1.cdq.util.xml.MarshallerException;

public interface DataSourceWriterConfigurationBuilder {

	DataSourceWriterConfiguration build() throws MarshallerException;
}
