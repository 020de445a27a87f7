// Stand-in for the host SDK's reader of the sortColumns element.
package com.pb.spectrum.iosdk.datasource;

import com.g1.cdq.util.xml.AbstractMarshaller;
import com.g1.dcg.stage.sort.SortColumn;
import com.g1.dcg.stage.sort.TrimType;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SortColumnUnmarshaller extends AbstractMarshaller {

	private final Element element;

	public SortColumnUnmarshaller(Element element) {
		this.element = element;
	}

	public List<SortColumn> getSortColumns() {
		List<SortColumn> sortColumns = new ArrayList<>();
		NodeList nodes = getNodes(element, "sortColumns/sortColumn");
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			String trim = getNodeValue(node, "trim", TrimType.NONE.name());
			sortColumns.add(new SortColumn(getNodeValue(node, "name"), getNodeValue(node, "order"), TrimType.valueOf(trim), getNodeValue(node, "type")));
		}
		return sortColumns;
	}
}
