/*
 * Builds a Schema by reading an XML document once with StAX and recording a tree of Node objects,
 * one for each distinct element or attribute name under a given parent. buildSchema opens the
 * event reader, which populateXPaths consumes recursively with one call per open element. All
 * calls share the reader, the XPathStack, rootNode and nodesByXPath. Node counts decide whether a
 * field is a single value or a list. getXMLField then turns the tree into nested XMLField
 * definitions, and the root's definition is unwrapped to a SchemaFieldType.
 */
package com.pb.spectrum.fileio.xml.schema;

import com.pb.spectrum.fileio.xml.XMLDataSourceReaderConfigurationException;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.FieldType;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.ListFieldType;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.SchemaFieldType;
import com.pb.spectrum.iosdk.datasource.hierarchicalfield.SimpleFieldType;
import com.pb.spectrum.iosdk.datasource.stream.xml.Schema;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLField;
import com.pb.spectrum.iosdk.datasource.xml.XPathStack;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

/**
 * Infers a schema by introspecting an XML file.
 */
public class InferredSchemaMetaDataParser extends AbstractXMLMetaDataParser{

    /**
     * Maps each element or attribute path, as built by XPathStack.asXPath, to its node; once a
     * parent has repeated, it tells a new path from one already recorded.
     */
    Map<String, Node> nodesByXPath = new HashMap<String, Node>();
    /**
     * Set by the first START_ELEMENT, then read by buildSchema to produce the top-level field.
     */
    Node rootNode = null;
    private XMLEventReader reader;

    public InferredSchemaMetaDataParser(InputStream inputStream) {
        super(inputStream);
    }


    @Override
    public Schema buildSchema()
        throws XMLDataSourceReaderConfigurationException {
        Schema schema = new Schema();
        try {
            XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
            xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            this.reader = xmlInputFactory.createXMLEventReader(inputStream);
            // A null parent and an empty stack mark the top-level call.
            populateXPaths(null, new XPathStack());
            XMLField root = rootNode.getXMLField();
            // getXMLField makes the root a list of records when it has children or attributes;
            // this takes out the record type so the top field is a single record, or null when the
            // root holds only text.
            SchemaFieldType schemaFieldType = getSchemaFieldType(root.getFieldType());
            root.setFieldType(schemaFieldType);
            schema.getFields().add(root);
        } catch (XMLStreamException e) {
            throw new XMLDataSourceReaderConfigurationException(e.getMessage());
        } catch (FactoryConfigurationError e) {
            throw new XMLDataSourceReaderConfigurationException(e.getMessage());
        }
        return schema;
    }

    /**
     * count is how often the name was seen, attribute marks "@" names, and mixed marks
     * non-whitespace text directly inside the element. Children keep first-seen order, which
     * becomes field order.
     */
    static class Node {

        Map<String, Node> children = new LinkedHashMap<String, Node>();
        Node parent;
        String name;
        int count;
        boolean attribute;
        boolean mixed;

        public Node(String name, Node parent, boolean attribute) {

            this.name = name;
            this.count = 1;
            this.attribute = attribute;
            this.parent = parent;
        }

        public Node(String name, Node parent) {
            this(name, parent, false);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        /**
         * Only the name counts, so a Node also equals a String with the same name.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Node) {
                return name.equals(((Node) obj).name);
            } else if (obj instanceof String) {
                return name.equals(obj);
            } else {
                return false;
            }
        }

        /**
         * Returns the existing child with its count raised by one, or a new child with count 1.
         */
        public Node addChildNode(String name) {
            Node child = children.get(name);
            if (child == null) {
                child = new Node(name, this);
                children.put(name, child);
            } else {
                child.count++;
            }
            return child;
        }

        /**
         * True only while this node and every ancestor have count 1, meaning parsing is still
         * inside the first occurrence of each enclosing element; a child under the root's second
         * <a> gives false.
         */
        public boolean isFirstIteration() {
            boolean flag = (count == 1);
            Node tempParent = parent;
            while (flag && tempParent != null) {
                flag = flag & (tempParent.count == 1);
                tempParent = tempParent.parent;
            }
            return flag;
        }

        public Node getChildNode(String name) {
            return children.get(name);
        }

        public boolean hasChildren() {
            return !children.isEmpty();
        }

        /**
         * Builds fields recursively: an element with children or attributes becomes a list of
         * records with one field per child, plus a NAME_element_value field when mixed; anything
         * else is a simple value.
         */
        public XMLField getXMLField() {
            XMLField xmlField = new XMLField(name, name, true, false);
            FieldType fieldType = null;
            if (!attribute && hasChildren()) {
                SchemaFieldType schemaFieldType = new SchemaFieldType(name);
                for (Node child : children.values()) {
                    schemaFieldType.addField(child.getXMLField());
                }
                if (mixed) {
                    XMLField valueField = new XMLField(name + "_element_value", name + "_element_value", true, false);
                    valueField.setFieldType(new SimpleFieldType());
                    schemaFieldType.addField(valueField);
                }
                fieldType = new ListFieldType(name, schemaFieldType);
            } else {
                SimpleFieldType simpleFieldType = new SimpleFieldType();
                xmlField.setFieldType(simpleFieldType);
                // For <a><b>1</b><b>2</b></a>, b has count 2 and becomes a list of simple values.
                fieldType = (count > 1 ? new ListFieldType(name, simpleFieldType) : simpleFieldType);
                xmlField.setAttribute(attribute);
            }
            xmlField.setFieldType(fieldType);
            return xmlField;
        }

    }

    /**
     * Consumes events until the end tag of the element on top of the stack, recursing into each
     * child start tag with the child node.
     */
    private void populateXPaths(Node parent, XPathStack stack)
        throws XMLStreamException, XMLDataSourceReaderConfigurationException {

        String currentXPath = null;
        String currentName  = null;
        // Child names met in this occurrence of the parent, to count a repeat in later occurrences.
        Set<String> seen = new HashSet<String>();
        // Keeps the enclosing path and this element's name so that its own end tag can be
        // recognised below.
        if(!stack.empty()) {
            currentName  = stack.pop();
            currentXPath = stack.asXPath();
            stack.push(currentName);
        }

        while (reader.hasNext()) {
            XMLEvent event = reader.nextEvent();
            switch (event.getEventType()) {
                case XMLStreamConstants.START_ELEMENT:
                    StartElement startElement = event.asStartElement();
                    String elementName = startElement.getName().getLocalPart();
                    stack.push(elementName);
                    String elementXPath = stack.asXPath();
                    // seen is fresh for each call, so repeated means the name occurred twice
                    // within this one occurrence of the parent.
                    boolean repeated = !seen.add(elementName);
                    Node node = null;
                    if (parent == null && rootNode == null) {
                        node = new Node(elementName, null);
                        rootNode = node;
                    } else if (parent.isFirstIteration()) {

                        node = parent.getChildNode(elementName);
                        if (node != null) {
                            node.count++;
                        } else {
                            node = parent.addChildNode(elementName);
                            // parse attributes
                            readAttributes(stack, startElement, node);
                            nodesByXPath.put(elementXPath, node);
                        }
                    } else if (!nodesByXPath.containsKey(elementXPath)) {
                        node = parent.addChildNode(elementName);
                        // parse attributes
                        readAttributes(stack, startElement, node);
                        nodesByXPath.put(elementXPath, node);
                    } else {
                        node = parent.getChildNode(elementName);
                        if (repeated) {
                            node.count++;
                        }
                    }

                    // The recursive call returns after this child's end tag, so the loop continues
                    // with the next sibling.
                    populateXPaths(node, stack);

                    break;
                case XMLStreamConstants.END_ELEMENT:
                    EndElement endElement = event.asEndElement();
                    String poppedName = stack.pop();
                    // When both the enclosing path and the name match, this call's own element has
                    // closed; otherwise the popped name is restored.
                    if(stack.equalsXPath(currentXPath)) {
                        String endElementName = endElement.getName().getLocalPart();
                        if(endElementName.equals(currentName)) {
                            return;
                        } else {
                            stack.push(poppedName);
                        }
                    }
                    break;
                case XMLStreamConstants.CHARACTERS:
                    Characters characters = event.asCharacters();
                    // Whitespace-only text is ignored; other text marks the element mixed, which
                    // adds a value field only if the element also has children.
                    if (!characters.isWhiteSpace()) {
                        parent.mixed = true;
                    }
                    break;
            }
        }
    }

  /**
   * Each attribute becomes a child node named "@" plus its local name and is registered under the
   * element's path with that name pushed; it is then popped, leaving the stack unchanged. Two
   * attributes sharing a local name across namespaces share one node, whose count reaches 2.
   */
  private void readAttributes(XPathStack stack, StartElement startElement, Node node) {
    Iterator<Attribute> iterator = startElement.getAttributes();
    while (iterator.hasNext()) {
      Attribute attribute = iterator.next();
      String attributeName = "@" + attribute.getName().getLocalPart();
      stack.push(attributeName);
      String attributeXPath = stack.asXPath();
      Node attributeNode = node.addChildNode(attributeName);
      attributeNode.attribute = true;
      nodesByXPath.put(attributeXPath, attributeNode);
      stack.pop();
    }
  }

  /**
   * Returns the record type itself or the one inside a list, and null for any other type.
   */
  private SchemaFieldType getSchemaFieldType(FieldType fieldType) {
    if (fieldType instanceof SchemaFieldType) {
      return (SchemaFieldType) fieldType;
    }

    if (fieldType instanceof ListFieldType) {
      FieldType innerFieldType = ((ListFieldType) fieldType).getFieldType();
      if (innerFieldType instanceof SchemaFieldType) {
        return (SchemaFieldType)innerFieldType;
      }
    }

    return null;
  }
}
