// Stand-in for the host's graph database: an in-memory graph of labelled vertices with their
// properties and labelled edges.
package com.pb.spectrum.api.persistence.graph;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GraphProvider {

	public static class Vertex {
		public final String label;
		public final Map<String, Object> properties = new LinkedHashMap<>();

		public Vertex(String label) {
			this.label = label;
		}

		@Override
		public String toString() {
			return label + properties;
		}
	}

	public static class Edge {
		public final Vertex from;
		public final String label;
		public final Vertex to;

		public Edge(Vertex from, String label, Vertex to) {
			this.from = from;
			this.label = label;
			this.to = to;
		}

		@Override
		public String toString() {
			return from + " -[" + label + "]-> " + to;
		}
	}

	/** The unique key of each registered vertex label. */
	public final Map<String, String> labels = new LinkedHashMap<>();
	public final List<Vertex> vertices = new ArrayList<>();
	public final List<Edge> edges = new ArrayList<>();
}
