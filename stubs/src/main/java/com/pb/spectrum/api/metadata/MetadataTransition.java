// Stand-in for the host's annotation of a graph path that lineage or impact analysis walks.
package com.pb.spectrum.api.metadata;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MetadataTransition {

	String transition();

	TransitionType type();

	Inclusion inclusion();
}
