// Stand-in for the host SDK's stream helpers.
package com.pb.spectrum.iosdk.datasource.stream;

import java.io.Serializable;
import java.util.Map;

public class StreamUtils {

	/** The system option that caps the records a run may read; 0 or absent sets no cap. */
	public static final String MAX_RECORDS_OPTION = "maxRecords";

	/** The configured maximum, lowered to the system's cap where one is set; 0 means no limit. */
	public static int checkRuntimeMaxRecords(int maxRows, Map<String, Serializable> systemOptions) {
		Object option = systemOptions == null ? null : systemOptions.get(MAX_RECORDS_OPTION);
		int cap = option == null ? 0 : Integer.parseInt(option.toString());
		if (cap <= 0) {
			return maxRows;
		}
		return maxRows <= 0 ? cap : Math.min(maxRows, cap);
	}
}
