// Stand-in for the host's interface of a persister that records an entity's metadata.
package com.pb.spectrum.api.metadata;

public interface MetadataPersister<T> {

	void persist(T metadataEntity);

	void remove(T metadataEntity);
}
