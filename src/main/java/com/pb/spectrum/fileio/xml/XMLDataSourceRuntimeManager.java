package com.pb.spectrum.fileio.xml;

import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.stream.xml.Schema;
import com.pb.spectrum.iosdk.datasource.xml.schema.SchemaXSD;
import com.pb.spectrum.iosdk.datasource.xml.schema.XMLDataSourceGenerateSchemaException;

import java.io.InputStream;
import java.util.List;

public interface XMLDataSourceRuntimeManager {

	/**
	 * This method is responsible to build the schema meta data and the list of fields from a xsd schema xml file passed
	 * as an InputStream.
	 * 
	 * @param inputStream is the InputStream of the xsd file
	 * @param isSchema whether the stream contains a schema document
	 * @return {@link Schema}
	 * @throws XMLDataSourceReaderConfigurationException
	 */
	public Schema buildSchema(InputStream inputStream, boolean isSchema) throws XMLDataSourceReaderConfigurationException;

	
	/**
	 * This method is responsible for generating the xml schema from the given fields
	 * @param fields list of {@link Field} objects
	 * @param rootNode {@link String}
	 * @return {@link SchemaXSD} schema
	 * @throws XMLDataSourceGenerateSchemaException
	 */
	public SchemaXSD generateSchema(List<Field> fields,
			String rootNode) throws XMLDataSourceGenerateSchemaException;

}
