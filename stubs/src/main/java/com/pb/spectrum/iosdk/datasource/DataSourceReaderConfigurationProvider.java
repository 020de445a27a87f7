// Stand-in for the host SDK's interface of sink settings that can open what they write.
package com.pb.spectrum.iosdk.datasource;

public interface DataSourceReaderConfigurationProvider {

	DataSourceReaderConfiguration getReaderConfiguration();
}
