// Stand-in for the host SDK's exception for a schema that can't be generated.
package com.pb.spectrum.iosdk.datasource.xml.schema;

public class XMLDataSourceGenerateSchemaException extends Exception {

	public XMLDataSourceGenerateSchemaException(String message) {
		super(message);
	}
}
