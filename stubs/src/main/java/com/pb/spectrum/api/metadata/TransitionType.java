// Stand-in for the host's kinds of graph walk.
package com.pb.spectrum.api.metadata;

public enum TransitionType {
	Lineage, ImpactAnalysis
}
