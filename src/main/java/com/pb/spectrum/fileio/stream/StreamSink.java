package com.pb.spectrum.fileio.stream;

import com.g1.dcg.stage.annotations.DataflowStage;
import com.pb.spectrum.iosdk.datasource.stage.Sink;

/**
 * DataflowStage definition for a Stream sink
 */
@DataflowStage(name = "sink", isPalette = true, isService = false, isPassthrough = false, allowDynamicInputPorts = false, allowDynamicOutputPorts = false, isReportable = true, remotable = false, settingsClass = StreamSinkSettings.class)
public class StreamSink extends Sink {
}
