// Stand-in for the host's conversion manager: its conversion configuration is the date pattern
// that data-type detection accepts.
package com.g1.dcg.stage.type;

public class ConversionManager {

	private final String datePattern = "yyyy-MM-dd";

	public String getConversionConfiguration() {
		return datePattern;
	}
}
