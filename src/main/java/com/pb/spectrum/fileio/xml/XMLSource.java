/*
 * Registers the xmlsource dataflow stage with XMLSourceSettings as its settings class; its reading
 * behaviour comes from Source, since this class adds only an empty constructor.
 */
package com.pb.spectrum.fileio.xml;

import com.g1.dcg.stage.annotations.DataflowStage;
import com.pb.spectrum.iosdk.datasource.stage.Source;

@DataflowStage(
        name = "xmlsource",
        isPalette = true, 
        isService = false, 
        isPassthrough = false, 
        allowDynamicInputPorts = false, 
        allowDynamicOutputPorts = false, 
        remotable = false, 
        settingsClass = XMLSourceSettings.class
)
public class XMLSource extends Source {
	
	public XMLSource() {
		
		
	}
	
}
