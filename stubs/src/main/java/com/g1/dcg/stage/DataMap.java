// Stand-in for the host's record: field values by field name.
package com.g1.dcg.stage;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class DataMap extends LinkedHashMap<String, Serializable> {
}
