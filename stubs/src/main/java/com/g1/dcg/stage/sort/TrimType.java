// Stand-in for the host SDK's trim options of a column.
package com.g1.dcg.stage.sort;

public enum TrimType {
	NONE, TRIM
}
