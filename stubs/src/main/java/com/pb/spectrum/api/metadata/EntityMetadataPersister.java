// Stand-in for the host's annotation that registers a metadata persister for an entity type.
package com.pb.spectrum.api.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EntityMetadataPersister {

	Class<?> entityClass();

	String entityName();

	MetadataTransition[] transitions() default {};
}
