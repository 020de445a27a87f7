// Stand-in for the host's lineage entity: a vertex found by its label and key value.
package com.pb.spectrum.common.lineage.model;

import java.util.HashMap;
import java.util.Map;

public class PrimaryEntity {

	public final String label;
	public final String key;
	public final String value;
	public Map<String, Object> properties = new HashMap<>();

	public PrimaryEntity(String label, String key, String value) {
		this.label = label;
		this.key = key;
		this.value = value;
	}

	public void setEntityProperties(Map<String, Object> properties) {
		this.properties = properties;
	}
}
