// Stand-in for the host's description of a stage in a saved dataflow.
package com.pb.spectrum.api.metadata.stage;

public class DataflowStageInfo {

	private final String id;
	private final String name;
	private final String settings;

	public DataflowStageInfo(String id, String name, String settings) {
		this.id = id;
		this.name = name;
		this.settings = settings;
	}

	public String getId() {
		return id;
	}

	public String getSettings() {
		return settings;
	}

	@Override
	public String toString() {
		return "DataflowStageInfo[id=" + id + ", name=" + name + ", settings=" + settings + "]";
	}
}
