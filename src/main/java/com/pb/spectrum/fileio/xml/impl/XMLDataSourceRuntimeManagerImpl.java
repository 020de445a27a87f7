package com.pb.spectrum.fileio.xml.impl;

import com.pb.spectrum.fileio.xml.XMLDataSourceReaderConfigurationException;
import com.pb.spectrum.fileio.xml.XMLDataSourceRuntimeManager;
import com.pb.spectrum.fileio.xml.schema.AbstractXMLMetaDataParser;
import com.pb.spectrum.fileio.xml.schema.InferredSchemaMetaDataParser;
import com.pb.spectrum.fileio.xml.schema.XMLSchemaMetadataParser;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.stream.xml.Schema;
import com.pb.spectrum.iosdk.datasource.xml.schema.AbstractXMLSchemaGenerator;
import com.pb.spectrum.iosdk.datasource.xml.schema.SchemaXSD;
import com.pb.spectrum.iosdk.datasource.xml.schema.XMLDataSourceGenerateSchemaException;
import com.pb.spectrum.iosdk.datasource.xml.schema.XMLSchemaGenerator;

import java.io.InputStream;
import java.util.List;

import org.springframework.jmx.export.annotation.ManagedResource;

/**
 * A spring managed (MBEAN) class which can be invoked at design time to assist in schema building at runtime either by process a schema file(XSD file) or by processing an example xml file(less cumbersome process to work with).
 * Returns (in applicable cases) back the Schema bean which can be then used for showing schema fields to the user, at runtime.
 */
@ManagedResource(objectName = "com.pb.spectrum.platform.runtime:manager=XMLDataSourceRuntimeManager", description = "XML Data Source Runtime Manager")
public class XMLDataSourceRuntimeManagerImpl implements XMLDataSourceRuntimeManager
{

    /**
     * Builds the Schema bean which can be used for showing the schema hierarchy/ fields at runtime.
     *
     * @param schemaInputStream the schema input stream
     * @param isSchema the is schema - boolean flag used to identify if the incoming input stream is schema or an example xml file
     * @return the Schema object which contains a List of HierarchicalFields under it, along with the namespace information if configured.
     */
    @Override
    public Schema buildSchema(InputStream schemaInputStream, boolean isSchema)  throws XMLDataSourceReaderConfigurationException
    {
        //get the appropriate metadata parser based on input stream provided
        AbstractXMLMetaDataParser metaDataParser;
        // A true flag reads the stream as an XSD; false infers the schema from a sample XML
        // document. The stream is not closed here, so the caller keeps ownership of it.
        if (isSchema)
            metaDataParser = new XMLSchemaMetadataParser(schemaInputStream);
        else
            metaDataParser = new InferredSchemaMetaDataParser(schemaInputStream);

        //return the generated schema bean
        return metaDataParser.buildSchema();
    }

	/**
	 * Generate schema. from list of fields
	 * 
	 * @param field
	 *            the fields
	 * @param rootNode
	 *            the root node
	 * @return the schema XSD
	 * @throws XMLDataSourceGenerateSchemaException
	 *             the XML data source generate schema exception
	 */
	@Override
	public SchemaXSD generateSchema(List<Field> field, String rootNode)
			throws XMLDataSourceGenerateSchemaException {

		// Use the XMLSchemaGenerator to build the schema
		// Each call builds its own generator, so this managed bean keeps no state between calls.
		AbstractXMLSchemaGenerator schemaGenerator = new XMLSchemaGenerator(field, rootNode);

		// return the generated schema bean
		return schemaGenerator.generateSchema();

	}
}
