// Stand-in for the host's lineage link: a vertex found by its label and key value, and the edge
// to it. A vertex that is not kept goes when its last edge goes.
package com.pb.spectrum.common.lineage.model;

import com.pb.spectrum.common.lineage.manager.Direction;

public class ConnectedEntity extends PrimaryEntity {

	public final String edgeLabel;
	public final Direction direction;
	public final boolean keep;

	public ConnectedEntity(String label, String key, String value, String edgeLabel, Direction direction, boolean keep) {
		super(label, key, value);
		this.edgeLabel = edgeLabel;
		this.direction = direction;
		this.keep = keep;
	}
}
