// Stand-in for the host SDK's marshaller base: XPath getters over a DOM node.
package com.g1.cdq.util.xml;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each getter evaluates a new XPath as a node set and reads the text of the first match; the int
 * and boolean getters use the default when nothing matches or the text is blank.
 */
public abstract class AbstractMarshaller {

	/** The first node matching the XPath, or null. */
	protected Node getNode(Node node, String xpath) {
		NodeList nodes = getNodes(node, xpath);
		return nodes.getLength() == 0 ? null : nodes.item(0);
	}

	protected NodeList getNodes(Node node, String xpath) {
		try {
			return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, node, XPathConstants.NODESET);
		} catch (XPathExpressionException e) {
			throw new IllegalArgumentException(xpath, e);
		}
	}

	/** The text of the first match, or null where nothing matches. */
	protected String getNodeValue(Node node, String xpath) {
		Node match = getNode(node, xpath);
		return match == null ? null : match.getTextContent();
	}

	protected String getNodeValue(Node node, String xpath, String defaultValue) {
		String value = getNodeValue(node, xpath);
		return value == null ? defaultValue : value;
	}

	protected String getStringValue(Node node, String xpath) {
		return getNodeValue(node, xpath);
	}

	protected int getIntValue(Node node, String xpath) {
		return getIntValue(node, xpath, 0);
	}

	protected int getIntValue(Node node, String xpath, int defaultValue) {
		String value = getNodeValue(node, xpath);
		return value == null || value.trim().isEmpty() ? defaultValue : Integer.parseInt(value.trim());
	}

	protected boolean getBooleanValue(Node node, String xpath) {
		return getBooleanValue(node, xpath, false);
	}

	protected boolean getBooleanValue(Node node, String xpath, boolean defaultValue) {
		String value = getNodeValue(node, xpath);
		return value == null || value.trim().isEmpty() ? defaultValue : Boolean.parseBoolean(value.trim());
	}
}
