// Stand-in for the host SDK's generated XML schema.
package com.pb.spectrum.iosdk.datasource.xml.schema;

import org.apache.xmlbeans.impl.xb.xsdschema.SchemaDocument;

public class SchemaXSD {

	private final SchemaDocument[] schemaDocs;

	public SchemaXSD(SchemaDocument... schemaDocs) {
		this.schemaDocs = schemaDocs;
	}

	public SchemaDocument[] getSchemaDocs() {
		return schemaDocs;
	}
}
