// Stand-in for the host SDK's interface of stage settings that sort their records.
package com.g1.dcg.stage.sort;

import java.util.List;

public interface Sortable {

	List<SortColumn> getSortColumns();

	boolean isOverrideDefaultSorterConfiguration();

	int getInternalCacheSize();

	int getExternalCacheSize();

	boolean isUseCompressedStream();
}
