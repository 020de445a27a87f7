// Stand-in for the host's record factory.
package com.g1.dcg.stage;

public class DataMapFactory {

	public DataMap create() {
		return new DataMap();
	}
}
