// Stand-in for the host SDK's base type of every writer configuration.
package com.pb.spectrum.iosdk.datasource;

public interface DataSourceWriterConfiguration {
}
