/*
 * Writes and deletes file-item vertices in the lineage graph through LineageManager. Each file
 * item is keyed by Utility.generateFileItemKey. It is linked by two edges to the resource
 * connection named in the stage settings and by one edge to the dataflow stage, whose label
 * depends on whether the stage reads or writes. setGraphProvider must run before any other method,
 * since only it creates lineageManager; start then registers the file-item label.
 */
package com.pb.spectrum.fileio.lineage.manager;

import com.pb.spectrum.api.metadata.connection.config.ResourceConnectionInfo;
import com.pb.spectrum.api.metadata.stage.DataflowStageInfo;
import com.pb.spectrum.api.persistence.graph.GraphProvider;
import com.pb.spectrum.common.lineage.manager.Direction;
import com.pb.spectrum.common.lineage.manager.LineageManager;
import com.pb.spectrum.common.lineage.manager.LineageManagerException;
import com.pb.spectrum.common.lineage.model.ConnectedEntity;
import com.pb.spectrum.common.lineage.model.PrimaryEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

public class ModelManager {

    /**
     * Null until setGraphProvider is called, and every other method dereferences it.
     */
    private LineageManager lineageManager;

    public void setGraphProvider(GraphProvider graphProvider) {
        this.lineageManager = new LineageManager(graphProvider);
    }

    @Transactional
    public void start() {
        // Registers fileio_DataFileItem with name as its key property, the same label and key
        // property that every PrimaryEntity below uses.
        lineageManager.registerLabel("fileio_DataFileItem", "name");
    }

    // persist to graph database
    public void persist(DataflowStageInfo dataflowStageInfo, Direction direction) {
        String connectionName = Utility.getConnectionName(dataflowStageInfo);
        String fileName = Utility.getFileName(dataflowStageInfo);
        // A missing host or file path means the settings could not be read or name no file, so
        // nothing is written. An empty connection name is skipped too, since generateFileItemKey
        // would return null for it.
        if (connectionName == null || connectionName.isEmpty() || fileName == null) {
            return;
        }
        ConnectedEntity connectionImpactEntity = new ConnectedEntity(
                "platform_ResourceConnection",
                "name",
                connectionName,
                "fileConnectionImpact",
                Direction.OUT,
                true);
        ConnectedEntity connectionEntity = new ConnectedEntity(
                "platform_ResourceConnection",
                "name",
                connectionName,
                "fileConnection",
                Direction.IN,
                true);
        // Direction.IN comes from the sink persister and gives a writesTo edge; Direction.OUT
        // comes from the source persister and gives readsFrom. The same direction value is passed
        // on to the entity.
        ConnectedEntity stageEntity = new ConnectedEntity(
                "platform_DataflowStage",
                "id",
                dataflowStageInfo.getId(),
                direction == Direction.IN ? "writesTo" : "readsFrom",
                direction,
                false);

        List<ConnectedEntity> connectedVertices = new ArrayList<>();
        connectedVertices.add(connectionImpactEntity);
        connectedVertices.add(connectionEntity);
        connectedVertices.add(stageEntity);

        PrimaryEntity primaryVertex = new PrimaryEntity(
                "fileio_DataFileItem",
                "name",
                Utility.generateFileItemKey(dataflowStageInfo));
        // connectionName is the property name that remove(ResourceConnectionInfo) hands to
        // LineageManager. displayName keeps the bare file path apart from the combined key.
        Map<String, Object> properties = new HashMap<>();
        properties.put("connectionName", connectionName);
        properties.put("displayName", fileName);
        primaryVertex.setEntityProperties(properties);
        try {
            lineageManager.addConnectedEntities(primaryVertex, connectedVertices);
        } catch (LineageManagerException e) {
            // Rethrown unchecked, since the persister methods that call this declare no checked
            // exceptions.
            throw new RuntimeException(e);
        }
    }

    // remove this file from graph database
    public void remove(DataflowStageInfo dataflowStageInfo, Direction direction) {
        String key = Utility.generateFileItemKey(dataflowStageInfo);
        String connectionName = Utility.getConnectionName(dataflowStageInfo);
        // A non-null key already implies a non-empty connection name and a file path. The edges
        // below use the same labels and directions as in persist, so they describe the edges
        // persist created.
        if (key == null || connectionName == null) {
            return ;
        }
        ConnectedEntity connectionEntity = new ConnectedEntity(
                "platform_ResourceConnection",
                "name",
                connectionName,
                "fileConnection",
                Direction.IN,
                true);
        ConnectedEntity connectionImpactEntity = new ConnectedEntity(
                "platform_ResourceConnection",
                "name",
                connectionName,
                "fileConnectionImpact",
                Direction.OUT,
                true);

        ConnectedEntity stageEntity = new ConnectedEntity(
                "platform_DataflowStage",
                "id",
                dataflowStageInfo.getId(),
                direction == Direction.IN ? "writesTo" : "readsFrom",
                direction,
                false);

        List<ConnectedEntity> connectedVertices = new ArrayList<>();
        connectedVertices.add(connectionEntity);
        connectedVertices.add(connectionImpactEntity);
        connectedVertices.add(stageEntity);

        PrimaryEntity primaryVertex = new PrimaryEntity(
                "fileio_DataFileItem",
                "name",
                key);
        try {
            lineageManager.deleteConnectedEntities(primaryVertex, connectedVertices);
        } catch (LineageManagerException e) {
            throw new RuntimeException(e);
        }
    }

    public void remove(ResourceConnectionInfo resourceConnectionInfo) {
        // Passes the connection label and key, the file-item label and key, the connectionName
        // property that persist sets on every file item, the fileConnection edge label and this
        // connection's name.
        lineageManager.removeRelatedEntities(
                "platform_ResourceConnection",
                "name",
                "fileio_DataFileItem",
                "name",
                "connectionName",
                "fileConnection",
                resourceConnectionInfo.getName());
    }
}
