// Stand-in for the host SDK's field in a hierarchy of fields.
package com.pb.spectrum.iosdk.datasource.hierarchicalfield;

public interface HierarchicalField {
}
