/*
 * Drives the three lineage persisters against an in-memory GraphProvider and checks the graph they
 * leave behind. setUp wires all three persisters to one ModelManager over the same graph and then
 * starts it, so every test begins from the labels that start registers. Edges and vertices are
 * rendered as "label:value" strings, so whole graphs can be compared as lists. The second test
 * checks how file item keys are built from the host and the protocol, and that sink stages with no
 * usable location add no vertices.
 */
package com.pb.spectrum.fileio.lineage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pb.spectrum.api.metadata.connection.config.ResourceConnectionInfo;
import com.pb.spectrum.api.metadata.stage.DataflowStageInfo;
import com.pb.spectrum.api.persistence.graph.GraphProvider;
import com.pb.spectrum.api.persistence.graph.GraphProvider.Vertex;
import com.pb.spectrum.fileio.lineage.manager.ModelManager;
import com.pb.spectrum.fileio.lineage.manager.Utility;
import com.pb.spectrum.fileio.lineage.persister.FileConnectionPersister;
import com.pb.spectrum.fileio.lineage.persister.ReadFromFilePersister;
import com.pb.spectrum.fileio.lineage.persister.WriteToFilePersister;
import com.pb.spectrum.fileio.stream.StreamSinkSettingsTest;
import com.pb.spectrum.fileio.stream.StreamSourceSettingsTest;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

public class LineageTest {

	private final GraphProvider graph = new GraphProvider();
	private final ModelManager modelManager = new ModelManager();
	private final ReadFromFilePersister reads = new ReadFromFilePersister();
	private final WriteToFilePersister writes = new WriteToFilePersister();
	private final FileConnectionPersister connections = new FileConnectionPersister();

	@Before
	public void setUp() {
		modelManager.setGraphProvider(graph);
		reads.setModelManager(modelManager);
		writes.setModelManager(modelManager);
		connections.setModelManager(modelManager);
		modelManager.start();
	}

	/**
	 * Takes the first value the properties map yields. The assertions rely on that value being the
	 * vertex's key property, such as a file item's name.
	 */
	private static String key(Vertex vertex) {
		return vertex.label + ":" + vertex.properties.values().iterator().next();
	}

	private List<String> edges() {
		return graph.edges.stream().map(edge -> key(edge.from) + " -" + edge.label + "-> " + key(edge.to)).collect(Collectors.toList());
	}

	private static DataflowStageInfo stage(String id, String settings) {
		return new DataflowStageInfo(id, "stage " + id, settings);
	}

	@Test
	public void savedStagesRecordTheirFilesAndDeletedOnesDropTheLinks() throws Exception {
		// Once started, the graph knows one label: file items, keyed by their "name" property.
		assertEquals(Map.of("fileio_DataFileItem", "name"), graph.labels);
		DataflowStageInfo source = stage("s1", StreamSourceSettingsTest.CSV);
		reads.persist(source);
		// A source stage adds three edges: file item to connection, connection back to file item,
		// and file item to stage. With protocol esfile and no host, the key is "Remote Machine_"
		// followed by the path.
		assertEquals(List.of("fileio_DataFileItem:Remote Machine_/data/in.csv -fileConnectionImpact-> platform_ResourceConnection:pb.fileservers.file.name",
				"platform_ResourceConnection:pb.fileservers.file.name -fileConnection-> fileio_DataFileItem:Remote Machine_/data/in.csv",
				"fileio_DataFileItem:Remote Machine_/data/in.csv -readsFrom-> platform_DataflowStage:s1"), edges());
		assertEquals(Map.of("name", "Remote Machine_/data/in.csv", "connectionName", "pb.fileservers.file.name", "displayName", "/data/in.csv"),
				graph.vertices.get(0).properties);
		// Splicing a host element in before the path makes the sink's file item key start with
		// that host, giving "server1_/data/out.csv".
		writes.persist(stage("s2", StreamSinkSettingsTest.CSV.replace("<path>", "<host>server1</host><path>")));
		// Indices 0 to 2 hold the source's three edges, so index 5 is the third edge the sink
		// stage added.
		assertEquals("platform_DataflowStage:s2 -writesTo-> fileio_DataFileItem:server1_/data/out.csv", edges().get(5));

		// Removing the source stage leaves only the sink's three edges, and five vertices remain.
		reads.remove(source);
		assertEquals(3, edges().size());
		assertEquals(5, graph.vertices.size());
		// Persisting the connection that the sink already points at adds no edges.
		connections.persist(new ResourceConnectionInfo("server1"));
		assertEquals(3, edges().size());
		// Removing that connection drops every remaining edge. Going by the vertex list below, the
		// out.csv file item goes too, while the in.csv file item, both connections and stage s2
		// stay.
		connections.remove(new ResourceConnectionInfo("server1"));
		assertEquals(List.of(), edges());
		assertEquals("[fileio_DataFileItem:Remote Machine_/data/in.csv, platform_ResourceConnection:pb.fileservers.file.name, "
				+ "platform_ResourceConnection:server1, platform_DataflowStage:s2]", graph.vertices.stream().map(LineageTest::key).collect(Collectors.toList()).toString());
	}

	@Test
	public void fileItemKeysFollowTheHostThenTheProtocol() {
		// The protocol fills %s. The path is "o.txt", and there is no host unless a test splices
		// one in before the path.
		String ls = "<FileSinkSettings><dataSourceMetadata><LSMetadata><path>o.txt</path><protocol>%s</protocol></LSMetadata></dataSourceMetadata></FileSinkSettings>";
		assertEquals("My Computer_o.txt", Utility.generateFileItemKey(stage("a", String.format(ls, "esclient"))));
		assertEquals("Remote Machine_o.txt", Utility.generateFileItemKey(stage("a", String.format(ls, "esfile"))));
		assertEquals("h_o.txt", Utility.generateFileItemKey(stage("a", String.format(ls, "ftp").replace("<path>", "<host>h</host><path>"))));
		// An ftp location with no host has no key, and neither does an esfile location without a
		// path.
		assertNull(Utility.generateFileItemKey(stage("a", String.format(ls, "ftp"))));
		assertNull(Utility.generateFileItemKey(stage("a", String.format(ls, "esfile").replace("<path>o.txt</path>", ""))));
		// Sinks whose location yields no usable host, either ftp with no host or an empty host
		// element, leave the graph with no vertices at all.
		writes.persist(stage("a", String.format(ls, "ftp")));
		writes.persist(stage("a", String.format(ls, "esfile").replace("<path>", "<host/><path>")));
		assertEquals(0, graph.vertices.size());
	}
}
