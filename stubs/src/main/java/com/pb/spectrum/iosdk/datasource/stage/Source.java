// Stand-in for the host SDK's source stage base.
package com.pb.spectrum.iosdk.datasource.stage;

public class Source {
}
