// Stand-in for the host's annotation that declares a dataflow stage.
package com.g1.dcg.stage.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only isReportable has a default, so every other element must be given.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DataflowStage {

	String name();

	boolean isPalette();

	boolean isService();

	boolean isPassthrough();

	boolean allowDynamicInputPorts();

	boolean allowDynamicOutputPorts();

	boolean isReportable() default false;

	boolean remotable();

	Class<?> settingsClass();
}
