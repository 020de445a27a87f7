// Stand-in for the host SDK's validation results: the errors found in stage settings.
package com.g1.dcg.stage;

import java.util.ArrayList;
import java.util.List;

public class ValidationResults {

	private final List<String> errors = new ArrayList<>();

	public void addError(String error) {
		errors.add(error);
	}

	public void mergeResults(ValidationResults results) {
		errors.addAll(results.errors);
	}

	public List<String> getErrors() {
		return errors;
	}
}
