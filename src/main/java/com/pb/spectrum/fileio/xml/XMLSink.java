/*
 * Registers the xmlsink dataflow stage, whose settings come from XMLSinkSettings, and overrides
 * the sink's schema step so an XSD is written from the configured fields only when the writer
 * configuration asks for runtime schema generation.
 */
package com.pb.spectrum.fileio.xml;

import com.g1.dcg.stage.StageException;
import com.g1.dcg.stage.annotations.DataflowStage;
import com.pb.spectrum.iosdk.datasource.DataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.stage.Sink;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.xml.XMLSchemaGeneratorUtil;

import java.util.List;

@DataflowStage(
        name = "xmlsink",
        isPalette = true, 
        isService = false, 
        isPassthrough = false, 
        allowDynamicInputPorts = false, 
        allowDynamicOutputPorts = false, 
        remotable = false,
        settingsClass = XMLSinkSettings.class
)
public class XMLSink extends Sink {

	/**
	 * This method is used to generate the xml schema file by invoking the {@link XMLSchemaGeneratorUtil} when the configuration asks for it at runtime 
	 */
	@Override
	public void generateSchema(DataSourceWriterConfiguration writerConfiguration) throws StageException {
	    
		// The cast assumes the settings produced an XML writer configuration; any other
		// configuration type fails here with a ClassCastException.
		XMLDataSourceWriterConfiguration configuration = (XMLDataSourceWriterConfiguration) writerConfiguration;
		
		List<Field> fields = configuration.getFields();
    	String rootElement = XMLSchemaGeneratorUtil.getRootElement(configuration.getRootElement());
    	
    	// When the flag is false, nothing is written, although the fields and root element have
    	// already been read.
    	if (configuration.getGenerateSchemaAtRuntime()) {
    		
    		// Path and protocol are the runtime schema values that XMLSinkSettings.asXML derives
    		// from the schema URL.
    		XMLSchemaGeneratorUtil.generateXSD(fields, rootElement, configuration.getRuntimeSchemaPath(), configuration.getRuntimeSchemaProtocol());
    	}
	
	}
   	
}
