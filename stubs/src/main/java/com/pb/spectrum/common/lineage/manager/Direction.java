// Stand-in for the host's edge directions, seen from the primary entity.
package com.pb.spectrum.common.lineage.manager;

public enum Direction {
	IN, OUT
}
