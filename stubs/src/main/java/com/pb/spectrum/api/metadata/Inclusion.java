// Stand-in for the host's choice of including or excluding a graph path.
package com.pb.spectrum.api.metadata;

public enum Inclusion {
	Include, Exclude
}
