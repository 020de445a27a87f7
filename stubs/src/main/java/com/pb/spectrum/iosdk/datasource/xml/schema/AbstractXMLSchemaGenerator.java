// Stand-in for the host SDK's base of XML schema generators.
package com.pb.spectrum.iosdk.datasource.xml.schema;

public abstract class AbstractXMLSchemaGenerator {

	public abstract SchemaXSD generateSchema() throws XMLDataSourceGenerateSchemaException;
}
