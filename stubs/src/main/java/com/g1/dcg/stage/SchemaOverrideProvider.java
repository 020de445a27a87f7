// Stand-in for the host SDK's interface of settings whose schema location can be overridden.
package com.g1.dcg.stage;

public interface SchemaOverrideProvider {

	URLProvider getSchemaOverride();

	void setSchemaOverride(URLProvider urlProvider);
}
