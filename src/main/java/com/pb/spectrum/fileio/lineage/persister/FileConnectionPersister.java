/*
 * Responds to the removal of file server resource connections by deleting the file items recorded
 * under that connection; persist leaves the graph unchanged.
 */
package com.pb.spectrum.fileio.lineage.persister;

import com.pb.spectrum.api.metadata.EntityMetadataPersister;
import com.pb.spectrum.api.metadata.MetadataPersister;
import com.pb.spectrum.api.metadata.connection.config.ResourceConnectionInfo;
import com.pb.spectrum.fileio.lineage.manager.ModelManager;

@EntityMetadataPersister(
        entityClass = ResourceConnectionInfo.class,
        entityName= "com.pb.spectrum.platform.server.runtime.api.connection.fileserver.FileServerResourceConnectionFactory"
)
public class FileConnectionPersister implements MetadataPersister<ResourceConnectionInfo> {

    /**
     * Injected through the setter; remove dereferences it.
     */
    private ModelManager modelManager;

    public void setModelManager(ModelManager modelManager) {
        this.modelManager = modelManager;
    }

    @Override
    public void persist(ResourceConnectionInfo metadataEntity) {
    }

    @Override
    public void remove(ResourceConnectionInfo metadataEntity) {
        // ModelManager hands this connection's name and the fileConnection edge label to
        // LineageManager.
        this.modelManager.remove(metadataEntity);
    }
}
