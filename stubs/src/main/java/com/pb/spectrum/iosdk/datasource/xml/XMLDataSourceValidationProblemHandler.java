// Stand-in for the host SDK's handler of schema problems; the module only declares a field of it.
package com.pb.spectrum.iosdk.datasource.xml;

public class XMLDataSourceValidationProblemHandler {
}
