// Stand-in for the host SDK's stack of element names that spells the current XPath.
package com.pb.spectrum.iosdk.datasource.xml;

import java.util.ArrayList;
import java.util.List;

public class XPathStack {

	private final List<String> names = new ArrayList<>();

	public boolean empty() {
		return names.isEmpty();
	}

	public void push(String name) {
		names.add(name);
	}

	public String pop() {
		return names.remove(names.size() - 1);
	}

	/** "/a/b" for the names a and b; "" when empty. */
	public String asXPath() {
		return names.isEmpty() ? "" : "/" + String.join("/", names);
	}

	public boolean equalsXPath(String xpath) {
		return asXPath().equals(xpath);
	}
}
