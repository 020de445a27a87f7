// Stand-in for the host's type manager; the module only hands it on.
package com.g1.dcg.stage.type;

public class TypeManager {
}
