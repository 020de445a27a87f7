// Stand-in for the host's lineage manager: records entities and their links in the graph.
package com.pb.spectrum.common.lineage.manager;

import com.pb.spectrum.api.persistence.graph.GraphProvider;
import com.pb.spectrum.api.persistence.graph.GraphProvider.Edge;
import com.pb.spectrum.api.persistence.graph.GraphProvider.Vertex;
import com.pb.spectrum.common.lineage.model.ConnectedEntity;
import com.pb.spectrum.common.lineage.model.PrimaryEntity;

import java.util.List;

/**
 * Entities are kept as vertices in the GraphProvider lists and found by label and key value with a
 * linear scan; a null value never matches. Adding throws on a primary without a value, creates
 * missing vertices, merges the primary's properties and skips an edge that already exists;
 * deleting drops the edge and any unkept vertex left edgeless.
 */
public class LineageManager {

	private final GraphProvider graph;

	public LineageManager(GraphProvider graphProvider) {
		this.graph = graphProvider;
	}

	public void registerLabel(String label, String key) {
		graph.labels.put(label, key);
	}

	public void addConnectedEntities(PrimaryEntity primary, List<ConnectedEntity> connected) throws LineageManagerException {
		if (primary.value == null) {
			throw new LineageManagerException("No " + primary.key + " for " + primary.label);
		}
		Vertex vertex = find(primary);
		if (vertex == null) {
			vertex = new Vertex(primary.label);
			vertex.properties.put(primary.key, primary.value);
			graph.vertices.add(vertex);
		}
		vertex.properties.putAll(primary.properties);
		for (ConnectedEntity entity : connected) {
			Vertex other = find(entity);
			if (other == null) {
				other = new Vertex(entity.label);
				other.properties.put(entity.key, entity.value);
				graph.vertices.add(other);
			}
			if (findEdge(vertex, entity, other) == null) {
				graph.edges.add(entity.direction == Direction.OUT ? new Edge(vertex, entity.edgeLabel, other) : new Edge(other, entity.edgeLabel, vertex));
			}
		}
	}

	public void deleteConnectedEntities(PrimaryEntity primary, List<ConnectedEntity> connected) throws LineageManagerException {
		Vertex vertex = find(primary);
		if (vertex == null) {
			return;
		}
		for (ConnectedEntity entity : connected) {
			Vertex other = find(entity);
			graph.edges.remove(findEdge(vertex, entity, other));
			if (other != null && !entity.keep && graph.edges.stream().noneMatch(e -> e.from == other || e.to == other)) {
				graph.vertices.remove(other);
			}
		}
	}

	/**
	 * Removes the vertices of relatedLabel whose property holds the value, or that the vertex of
	 * label with key = value links to over edgeLabel, with their edges.
	 */
	public void removeRelatedEntities(String label, String key, String relatedLabel, String relatedKey, String property, String edgeLabel, String value) {
		Vertex owner = find(new PrimaryEntity(label, key, value));
		graph.vertices.removeIf(v -> v.label.equals(relatedLabel) && (value.equals(v.properties.get(property))
				|| graph.edges.stream().anyMatch(e -> e.from == owner && e.to == v && e.label.equals(edgeLabel))));
		graph.edges.removeIf(e -> !graph.vertices.contains(e.from) || !graph.vertices.contains(e.to));
	}

	private Vertex find(PrimaryEntity entity) {
		for (Vertex vertex : graph.vertices) {
			if (vertex.label.equals(entity.label) && entity.value != null && entity.value.equals(vertex.properties.get(entity.key))) {
				return vertex;
			}
		}
		return null;
	}

	private Edge findEdge(Vertex vertex, ConnectedEntity entity, Vertex other) {
		for (Edge edge : graph.edges) {
			boolean out = edge.from == vertex && edge.to == other;
			boolean in = edge.from == other && edge.to == vertex;
			if (edge.label.equals(entity.edgeLabel) && (entity.direction == Direction.OUT ? out : in)) {
				return edge;
			}
		}
		return null;
	}
}
