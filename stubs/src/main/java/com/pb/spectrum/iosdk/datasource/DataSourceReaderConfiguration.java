// Stand-in for the host SDK's base type of every reader configuration.
package com.pb.spectrum.iosdk.datasource;

public interface DataSourceReaderConfiguration {
}
