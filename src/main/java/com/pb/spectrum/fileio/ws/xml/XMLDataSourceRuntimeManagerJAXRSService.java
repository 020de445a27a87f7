package com.pb.spectrum.fileio.ws.xml;

import com.g1.dcg.manager.Manager;
import com.pb.spectrum.fileio.xml.XMLDataSourceReaderConfigurationException;
import com.pb.spectrum.fileio.xml.XMLDataSourceRuntimeManager;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.stream.xml.Schema;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLField;
import com.pb.spectrum.iosdk.datasource.xml.XMLDataSourceRuntimeException;
import com.pb.spectrum.iosdk.datasource.xml.schema.SchemaXSD;
import com.pb.spectrum.iosdk.datasource.xml.schema.XMLDataSourceGenerateSchemaException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.impl.xb.xsdschema.SchemaDocument;

@Manager
@Path("/XMLDataSourceRuntimeManager")
public class XMLDataSourceRuntimeManagerJAXRSService {
	
	private static final String XML_ROOT_ELEMENT = "XmlRoot";

	private static final String XML_ENCODING = "UTF-8";

	private static final String XML_VERSION = "1.0";
	
	private static final String FILE_STREAM_PROTOCOL = "esfile";
	
	private XMLDataSourceRuntimeManager xmlDataSourceRuntimeManager;

	public void setXmlDataSourceRuntimeManager(XMLDataSourceRuntimeManager xmlDataSourceRuntimeManager) {
		
		this.xmlDataSourceRuntimeManager = xmlDataSourceRuntimeManager;
		
	}	

	/**
	 * This method is used to build schema meta data from the remote Schema file
	 * 
	 * @param remoteSchemaURL is the remote url location of the schema file
	 * @return {@link Schema}
	 */
	@Path("/buildSchema")
	@GET
	@Produces("application/xml")
	public Schema getSchemaMetaData(
			@QueryParam ("remoteSchemaURL") URL remoteSchemaURL, 
			@QueryParam ("isSchema") Boolean isSchema) {
		
		
		Schema schema = null;
		InputStream inputStream = null;
		
		try {
			
			if (remoteSchemaURL == null) {
				
				throw new XMLDataSourceReaderConfigurationException("Url of schema cannot be null.");
				
			}
			
			if (!FILE_STREAM_PROTOCOL.equals(remoteSchemaURL.getProtocol())) {
				
				throw new XMLDataSourceReaderConfigurationException("Url of schema must be a file on the server.");
				
			}

			inputStream = remoteSchemaURL.openConnection().getInputStream();
			 
			schema = xmlDataSourceRuntimeManager.buildSchema(inputStream, isSchema);

		} catch (XMLDataSourceReaderConfigurationException | IOException e) {

			throw new WebApplicationException(createResponse(e.getMessage()));
			
		} finally {
			
			try {
				
				if (inputStream != null) {
					
					inputStream.close();
				}
				
			} catch (IOException e) {
				
				throw new WebApplicationException(createResponse(e.getMessage()));
				
			}
			
		}
		
		return schema;
		
	}
	
	/**
	 * This method is used to build the list of fields meta data from the remote Schema file
	 * 
	 * @param remoteSchemaURL is the remote url location of the schema file
	 * @return List of {@link XMLField}
	 */
	@Path("/getSchemaFields")
	@GET
	@Produces("application/json")
	public List<XMLField> getSchemaFields(
			@QueryParam ("remoteSchemaURL") URL remoteSchemaURL, 
			@QueryParam ("isSchema") Boolean isSchema) {
		
		
		List<XMLField> fields = null;
		Schema schema = null;
		InputStream inputStream = null;
		
		try {
			
			if (remoteSchemaURL == null) {
				
				throw new XMLDataSourceReaderConfigurationException("Url of schema cannot be null.");
				
			}
			
			if (!FILE_STREAM_PROTOCOL.equals(remoteSchemaURL.getProtocol())) {
				
				throw new XMLDataSourceReaderConfigurationException("Url of schema must be a file on the server.");
				
			}

			inputStream = remoteSchemaURL.openConnection().getInputStream();
			 
			schema = xmlDataSourceRuntimeManager.buildSchema(inputStream, isSchema);
			fields = schema.getFields();

		} catch (XMLDataSourceReaderConfigurationException | IOException e) {

			throw new WebApplicationException(createResponse(e.getMessage()));
			
		} finally {
			
			try {
				
				if (inputStream != null) {
					
					inputStream.close();
				}
				
			} catch (IOException e) {
				
				throw new WebApplicationException(createResponse(e.getMessage()));
				
			}
			
		}
		
		return fields;
		
	}
	


	/**
	 * This method is used to build schema meta data from the schema passed directly in the request as InputStream. 
	 * 
	 * @param inputStream is the schema content
	 * @return {@link Schema}
	 * @throws XMLDataSourceRuntimeException
	 */
	@Path("/buildSchema")
	@POST
	@Produces("application/xml")
	@Consumes("application/octet-stream")
	public Schema getSchemaMetaData(
			@QueryParam ("isSchema") Boolean isSchema,
			InputStream inputStream) throws XMLDataSourceRuntimeException {
		
		Schema schema = null;
		
		try {
			
			schema = xmlDataSourceRuntimeManager.buildSchema(inputStream, isSchema);

		} catch (XMLDataSourceReaderConfigurationException e) {
			
			throw new WebApplicationException(createResponse(e.getMessage()));
			
		}
		
		return schema;
		
	}
	
	/**
	 * This method generates the schema from the fields of the passed configuration and writes it to the given location.
	 * 
	 * @param remoteSchemaURL is the location to write the schema file
	 * @param schemaStream is the XMLDataSourceWriterConfiguration xml configuration
	 * @return true if schema is generated with success; failures are reported as {@link WebApplicationException}
	 */
	@Path("/generateSchema")
	@POST
	@Consumes("application/octet-stream")
	public boolean generateSchema(
			@QueryParam ("remoteSchemaURL") URL remoteSchemaURL,
			InputStream schemaStream) {
		
		try {
			
			JAXBContext context = JAXBContext.newInstance(XMLDataSourceWriterConfiguration.class); 
			Unmarshaller unMarshaller = context.createUnmarshaller();
			
			// Reject DTDs and external entities in the uploaded configuration
			XMLInputFactory inputFactory = XMLInputFactory.newFactory();
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			
			XMLDataSourceWriterConfiguration schemaConfiguration = (XMLDataSourceWriterConfiguration)unMarshaller.unmarshal(inputFactory.createXMLStreamReader(schemaStream)); 
			
			String rootNode = getRootElement(schemaConfiguration.getRootElement());
			List<Field> fields = schemaConfiguration.getFields();
		
			if (fields == null) {
				
				throw new WebApplicationException(createResponse("Fields cannot be null. Go to Fields tab and regenerate the fields "));
			}
			
			if (remoteSchemaURL == null) {
				
				throw new WebApplicationException(createResponse("Url of schema file cannot be null."));
				
			}
			
			SchemaXSD generatedSchema = xmlDataSourceRuntimeManager.generateSchema(fields, rootNode);
			
			writeSchemaFile(generatedSchema, remoteSchemaURL);
		
		} catch (XMLDataSourceGenerateSchemaException | JAXBException | XMLStreamException e) {
			
			throw new WebApplicationException(createResponse(e.getMessage()));
		}
	
		return true;
		
	}
	
	/**
	 * This method generates the schema from the fields of the passed configuration and returns it as text.
	 * 
	 * @param schemaStream is the XMLDataSourceWriterConfiguration xml configuration
	 * @return the generated schema as {@link String}
	 */
	@Path("/generateClientSideSchema")
	@POST
	@Consumes("application/octet-stream")
	public String generateClientSideSchema(
			InputStream schemaStream) {
		
		try {
			
			JAXBContext context = JAXBContext.newInstance(XMLDataSourceWriterConfiguration.class); 
			Unmarshaller unMarshaller = context.createUnmarshaller();
			
			// Reject DTDs and external entities in the uploaded configuration
			XMLInputFactory inputFactory = XMLInputFactory.newFactory();
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			
			XMLDataSourceWriterConfiguration schemaConfiguration = (XMLDataSourceWriterConfiguration)unMarshaller.unmarshal(inputFactory.createXMLStreamReader(schemaStream)); 
			
			String rootNode = getRootElement(schemaConfiguration.getRootElement());
			List<Field> fields = schemaConfiguration.getFields();
		
			if (fields == null) {
				
				throw new WebApplicationException(createResponse("Fields cannot be null. Go to Fields tab and regenerate the fields "));
			}
			
			SchemaXSD generatedSchema = xmlDataSourceRuntimeManager.generateSchema(fields, rootNode);
		
			return writeSchemaToString(generatedSchema);
			
		} catch (XMLDataSourceGenerateSchemaException | JAXBException | XMLStreamException e) {
			
			throw new WebApplicationException(createResponse(e.getMessage()));
		}
		
	}

	/*
	 * This method is used to return the schema as a {@link String} which is used in the client side
	 */
	private String writeSchemaToString(SchemaXSD generatedSchema) {
		
		SchemaDocument[] schemaDocs = generatedSchema.getSchemaDocs();
		StringBuilder schemaStringBuilder = new StringBuilder();
		
		XmlOptions xmlOptions = new XmlOptions();
                xmlOptions.setSavePrettyPrint();
		
		schemaStringBuilder.append("<?xml version=\"" + XML_VERSION + "\" encoding=\"" + XML_ENCODING + "\"?>");
		schemaStringBuilder.append("\n");
		
		for (int i = 0; i < schemaDocs.length; i++) {
			
			SchemaDocument schema = schemaDocs[i];
			schemaStringBuilder.append(schema.xmlText(xmlOptions));
		}
		
		return schemaStringBuilder.toString();
		
	}

	/*
	 * This method is used to write the schema from the fields to a file on the server
	 */
	private void writeSchemaFile(SchemaXSD generatedSchema, URL schemaURL) {
		
		File schemaFile = new File(schemaURL.getPath());
		
		SchemaDocument[] schemaDocs = generatedSchema.getSchemaDocs();
		
		try {
			
			XmlOptions xmlOptions = new XmlOptions();
                        xmlOptions.setSavePrettyPrint();
			
			xmlOptions.put("version",XML_VERSION);
			xmlOptions.put("encoding",XML_ENCODING);
			
			for (int i = 0; i < schemaDocs.length; i++) {
				
				SchemaDocument schema = schemaDocs[i];
				schema.save(schemaFile, xmlOptions);
			}
			
		} catch (IOException e) {
			
			throw new WebApplicationException(createResponse(e.getMessage()));
		}
		
	}

	/*
	 * This method is used to return the root element from the passed string parameter.
	 * In case the text is empty or null returns the default XML_ROOT_ELEMENT as root element.
	 */
	private String getRootElement(String rootElementName) {
		
		if (rootElementName == null || rootElementName.trim().length() == 0) {
			
			rootElementName = XML_ROOT_ELEMENT;
		}
		
		return rootElementName;
	}

	/*
	 * This method is used to create the response for an exception when
	 * either the xml schema or the XMLDataSourceWriterConfiguration fails. 
	 * Mainly used as an internal method to avoid code duplication.
	 */
	private Response createResponse(String exceptionMessage) {
		
		return Response.status(Response.Status.BAD_REQUEST).entity(exceptionMessage).type("text/plain").build();
		
	}

}
