/*
 * Records lineage for stages registered under the entity name source, which read from a file.
 * Persisting or removing a stage adds or deletes a readsFrom edge between the stage and its file
 * item.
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
 * The declared transitions follow the readsFrom edge between file item and stage, for both lineage
 * and impact analysis.
 */
@EntityMetadataPersister(
        entityClass = DataflowStageInfo.class,
        entityName = "source",
        transitions = {
                @MetadataTransition(
                        transition = "platform_DataflowStage<-[readsFrom]-fileio_DataFileItem",
                        type = TransitionType.Lineage,
                        inclusion = Inclusion.Include),
                @MetadataTransition(
                        transition = "fileio_DataFileItem-[readsFrom]->platform_DataflowStage",
                        type = TransitionType.ImpactAnalysis,
                        inclusion = Inclusion.Include)
        }
)
public class ReadFromFilePersister implements MetadataPersister<DataflowStageInfo> {

    ModelManager modelManager;

    public void setModelManager(ModelManager modelManager) {
        this.modelManager = modelManager;
    }

    @Override
    public void persist(DataflowStageInfo dataflowStageInfo) {
        // Direction.OUT makes ModelManager label the stage edge readsFrom.
        this.modelManager.persist(dataflowStageInfo, Direction.OUT);
    }

    @Override
    public void remove(DataflowStageInfo dataflowStageInfo) {
        // Must use the same direction as persist, so that the edge being deleted matches the one
        // that was created.
        this.modelManager.remove(dataflowStageInfo, Direction.OUT);
    }
}
