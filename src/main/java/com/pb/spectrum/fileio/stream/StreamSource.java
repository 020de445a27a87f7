package com.pb.spectrum.fileio.stream;

import com.g1.dcg.stage.annotations.DataflowStage;
import com.pb.spectrum.iosdk.datasource.stage.Source;

/**
 * Class representing a stream source operator.
 * 
 */
@DataflowStage(name = "source", isService = false, isPassthrough = false,
    allowDynamicInputPorts = false, allowDynamicOutputPorts = false, isPalette = true,
    settingsClass = StreamSourceSettings.class, isReportable = true, remotable = false)
public class StreamSource extends Source {
}
