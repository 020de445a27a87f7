// Stand-in for the host SDK's field type of a single value.
package com.pb.spectrum.iosdk.datasource.hierarchicalfield;

public class SimpleFieldType extends FieldType {
}
