// Stand-in for the host's system options, handed to readers and writers through the stage context.
package com.g1.dcg.platform;

import java.io.Serializable;
import java.util.Map;

public interface SystemOptions {

	Map<String, Serializable> getSystemOptions();
}
