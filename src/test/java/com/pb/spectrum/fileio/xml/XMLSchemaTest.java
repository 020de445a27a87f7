/*
 * Checks how XMLDataSourceRuntimeManager turns XML into a field tree and back: buildSchema reads
 * an XSD when its flag is true and infers fields from a sample document when it is false, and
 * generateSchema writes fields out as XSD text. Both kinds of input are expected to give equal
 * trees, and bad input of either kind is expected to fail with
 * XMLDataSourceReaderConfigurationException. The last test checks that XMLSink.generateSchema
 * writes the XSD only when the sink settings turn it on. XSD, DOCUMENT and stream are shared with
 * XMLReadWriteTest.
 */
package com.pb.spectrum.fileio.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pb.spectrum.fileio.xml.impl.XMLDataSourceRuntimeManagerImpl;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.stream.xml.Schema;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLField;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLSchemaTest {

	/**
	 * One orders root holds unbounded order elements, and each order has an id attribute, an item,
	 * one to three tags, and a price. The price has decimal text plus a currency attribute. The
	 * tests expect attributes first with an "@" prefix, and a price child named
	 * price_element_value for the price's own text.
	 */
	public static final String XSD = "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
			+ "<xs:element name=\"orders\"><xs:complexType><xs:sequence><xs:element ref=\"order\" maxOccurs=\"unbounded\"/></xs:sequence></xs:complexType></xs:element>"
			+ "<xs:element name=\"order\" type=\"orderType\"/>"
			+ "<xs:complexType name=\"orderType\"><xs:sequence><xs:element name=\"item\" type=\"xs:string\"/>"
			+ "<xs:element name=\"tag\" type=\"xs:string\" maxOccurs=\"3\"/><xs:element name=\"price\"><xs:complexType><xs:simpleContent>"
			+ "<xs:extension base=\"xs:decimal\"><xs:attribute name=\"currency\"/></xs:extension></xs:simpleContent></xs:complexType></xs:element>"
			+ "</xs:sequence><xs:attribute name=\"id\" type=\"xs:int\"/></xs:complexType></xs:schema>";

	/**
	 * Follows XSD, with two tags in each order, so that inference from this text can see that tag
	 * repeats.
	 */
	public static final String DOCUMENT = "<orders><order id=\"1\"><item>pen</item><tag>a</tag><tag>b</tag><price currency=\"EUR\">2.5</price></order>"
			+ "<order id=\"2\"><item>ink</item><tag>c</tag><tag>d</tag><price currency=\"USD\">4</price></order></orders>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit builds a new test instance for each test, so no manager state carries from one test to
	 * the next.
	 */
	private final XMLDataSourceRuntimeManager manager = new XMLDataSourceRuntimeManagerImpl();

	/**
	 * Encodes the text as UTF-8 bytes. XMLReadWriteTest also feeds the schema to buildSchema
	 * through this method.
	 */
	public static InputStream stream(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void anXsdAndADocumentThatFollowsItGiveTheSameHierarchy() throws Exception {
		Schema fromXsd = manager.buildSchema(stream(XSD), true);
		XMLField root = fromXsd.getFields().get(0);
		assertEquals("orders", root.getName());
		// The root's first child is the order element, and its children are the fields of one
		// order.
		List<XMLField> order = root.getChildren().get(0).getChildren();
		// The id attribute comes before the elements, which keep the order of the XSD sequence.
		assertEquals("[@id, item, tag, price]", names(order));
		assertEquals("[@currency, price_element_value]", names(order.get(3).getChildren()));
		// Inferring from DOCUMENT must give a tree equal to the one from the XSD, repeat flags
		// included.
		assertEquals(fromXsd.getFields(), manager.buildSchema(stream(DOCUMENT), false).getFields());
		// tag is first seen, and repeats, in the second order
		List<XMLField> later = manager.buildSchema(stream(DOCUMENT.replace("<tag>a</tag><tag>b</tag>", "")), false).getFields().get(0).getChildren().get(0).getChildren();
		// Inferred fields follow first appearance: the first order now shows only item and price,
		// so tag comes last.
		assertEquals("[@id, item, price, tag]", names(later));
		// The tag field inferred from the two tags in the second order must equal the XSD's
		// maxOccurs=3 field.
		assertEquals(order.get(2), later.get(3));
	}

	@Test
	public void theGeneratedXsdGivesBackItsFields() throws Exception {
		// Takes the children of the orders root, which here is just the order field, because
		// generateSchema is given the root name separately.
		List<Field> fields = new ArrayList<Field>(manager.buildSchema(stream(XSD), true).getFields().get(0).getChildren());
		StringBuilder xsd = new StringBuilder();
		// The schema documents are joined into one string, which buildSchema below must parse as a
		// single XSD.
		for (Object document : manager.generateSchema(fields, "orders").getSchemaDocs()) {
			xsd.append(document);
		}
		Schema again = manager.buildSchema(stream(xsd.toString()), true);
		assertEquals("orders", again.getFields().get(0).getName());
		// The round trip holds only if the regenerated XSD gives back the same names, repeats and
		// attributes.
		assertEquals(fields, again.getFields().get(0).getChildren());
	}

	@Test
	public void anUnreadableXsdFailsWithTheReason() throws Exception {
		try {
			manager.buildSchema(stream("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><xs:element name=\"a\" type=\"nope\"/></xs:schema>"), true);
			fail();
		} catch (XMLDataSourceReaderConfigurationException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("nope"));
		}
		try {
			manager.buildSchema(stream("<a><b>"), false);
			fail();
		} catch (XMLDataSourceReaderConfigurationException e) {
			assertTrue(e.getMessage() != null);
		}
	}

	@Test
	public void theSinkWritesItsSchemaWhenItAsksForIt() throws Exception {
		File xsd = new File(folder.getRoot(), "out.xsd");
		XMLSinkSettings settings = new XMLSinkSettings();
		// Points SINK's runtime schema path at the temporary folder, so the test can check whether
		// the file appears.
		settings.initialize(XMLSettingsTest.SINK.replace("/data/out.xsd", xsd.getPath()));
		XMLDataSourceWriterConfiguration config = (XMLDataSourceWriterConfiguration) settings.getWriterConfiguration();
		new XMLSink().generateSchema(config);
		// SINK has no generateSchemaAtRuntime element, so nothing is written.
		assertTrue(!xsd.exists());
		// Putting the flag in front of rootElement turns generation on, with the same path.
		settings.initialize(XMLSettingsTest.SINK.replace("/data/out.xsd", xsd.getPath()).replace("<rootElement>", "<generateSchemaAtRuntime>true</generateSchemaAtRuntime><rootElement>"));
		config = (XMLDataSourceWriterConfiguration) settings.getWriterConfiguration();
		new XMLSink().generateSchema(config);
		try (InputStream in = new FileInputStream(xsd)) {
			XMLField order = manager.buildSchema(in, true).getFields().get(0).getChildren().get(0);
			// SINK's fields are the order element with @id and item, so the generated XSD must
			// give back exactly those.
			assertEquals("order[@id, item]", order.getName() + names(order.getChildren()));
		}
	}

	static String names(List<XMLField> fields) {
		List<String> names = new ArrayList<String>();
		fields.forEach(field -> names.add(field.getName()));
		return names.toString();
	}
}
