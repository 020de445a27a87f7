/*
 * Records lineage for stages registered under the entity name sink, which write to a file. It
 * calls ModelManager with Direction.IN, so the stage edge is writesTo. Its transitions also cover
 * the fileConnection and fileConnectionImpact edges that ModelManager adds between each file item
 * and its resource connection.
 */
package com.pb.spectrum.fileio.lineage.persister;

import com.pb.spectrum.api.metadata.EntityMetadataPersister;
import com.pb.spectrum.api.metadata.Inclusion;
import com.pb.spectrum.api.metadata.MetadataPersister;
import com.pb.spectrum.api.metadata.MetadataTransition;
import com.pb.spectrum.api.metadata.TransitionType;
import com.pb.spectrum.api.metadata.stage.DataflowStageInfo;
import com.pb.spectrum.common.lineage.manager.Direction;
import com.pb.spectrum.fileio.lineage.manager.ModelManager;

/**
 * Each traversal is declared for both lineage and impact analysis. The writesTo edge, the
 * connection-to-file fileConnection edge and the file-to-connection fileConnectionImpact edge are
 * included. The two-hop path from a file item through its connection to a file item is marked
 * Exclude.
 */
@EntityMetadataPersister(
        entityClass = DataflowStageInfo.class,
        entityName = "sink",
        transitions = {
                @MetadataTransition(
                        transition = "fileio_DataFileItem<-[writesTo]-platform_DataflowStage",
                        type = TransitionType.Lineage,
                        inclusion = Inclusion.Include),
                @MetadataTransition(
                        transition = "platform_DataflowStage-[writesTo]->fileio_DataFileItem",
                        type = TransitionType.ImpactAnalysis,
                        inclusion = Inclusion.Include),
                @MetadataTransition(
                        transition = "platform_ResourceConnection-[fileConnection]->fileio_DataFileItem",
                        type = TransitionType.Lineage,
                        inclusion = Inclusion.Include),
                @MetadataTransition(
                        transition = "fileio_DataFileItem-[fileConnectionImpact]->platform_ResourceConnection",
                        type = TransitionType.Lineage,
                        inclusion = Inclusion.Include),
                @MetadataTransition(
                        transition = "fileio_DataFileItem-[fileConnectionImpact]->platform_ResourceConnection-[fileConnection]->fileio_DataFileItem",
                        type = TransitionType.Lineage,
                        inclusion = Inclusion.Exclude),
                @MetadataTransition(
                        transition = "fileio_DataFileItem-[fileConnectionImpact]->platform_ResourceConnection",
                        type = TransitionType.ImpactAnalysis,
                        inclusion = Inclusion.Include),
                @MetadataTransition(
                        transition = "platform_ResourceConnection-[fileConnection]->fileio_DataFileItem",
                        type = TransitionType.ImpactAnalysis,
                        inclusion = Inclusion.Include),
                @MetadataTransition(
                        transition = "fileio_DataFileItem-[fileConnectionImpact]->platform_ResourceConnection-[fileConnection]->fileio_DataFileItem",
                        type = TransitionType.ImpactAnalysis,
                        inclusion = Inclusion.Exclude),
        }
)
public class WriteToFilePersister implements MetadataPersister<DataflowStageInfo> {

    // Injected through the setter; both persister methods dereference it.
    ModelManager modelManager;

    public void setModelManager(ModelManager modelManager) {
        this.modelManager = modelManager;
    }

    @Override
    public void persist(DataflowStageInfo dataflowStageInfo) {
        // Direction.IN makes ModelManager label the stage edge writesTo.
        this.modelManager.persist(dataflowStageInfo, Direction.IN);
    }

    @Override
    public void remove(DataflowStageInfo dataflowStageInfo) {
        // Uses the same direction as persist, so the edges removed are the ones persist created.
        this.modelManager.remove(dataflowStageInfo, Direction.IN);
    }
}
