/*
 * Checks that XMLSourceSettings and XMLSinkSettings parse settings XML through initialize, report
 * validation errors in a fixed order, and write equal XML back through asXML. After initialize,
 * getReaderConfiguration and getWriterConfiguration expose the parsed URLs, the validation flag
 * and the field tree. The FIELDS, SOURCE, SINK_FIELDS and SINK constants are also used by
 * XMLSchemaTest and XMLReadWriteTest, which edit them with string replacement.
 */
package com.pb.spectrum.fileio.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLField;

import java.util.Arrays;

import org.junit.Test;

public class XMLSettingsTest {

	public static final String FIELDS = "<field><name>orders</name><fieldType xsi:type=\"schemaFieldType\"><name>orders</name>"
			+ "<field><name>order</name><fieldType xsi:type=\"listFieldType\"><name>order</name><fieldType xsi:type=\"schemaFieldType\"><name>order</name>"
			+ "<field><name>@id</name><attribute>true</attribute><fieldType xsi:type=\"simpleFieldType\"/></field>"
			+ "<field><name>item</name><fieldType xsi:type=\"simpleFieldType\"/></field>"
			+ "</fieldType></fieldType></field></fieldType></field>";

	/**
	 * The reader reads its data over esfile and its schema over file from local paths, with
	 * validation on.
	 */
	public static final String SOURCE = "<XMLDataSourceReaderConfiguration xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
			+ "<path>/data/orders.xml</path><protocol>esfile</protocol><schemaPath>/data/orders.xsd</schemaPath><schemaProtocol>file</schemaProtocol>"
			+ "<validate>true</validate>" + FIELDS + "</XMLDataSourceReaderConfiguration>";

	/**
	 * Captures what lies inside the outer orders field, which is the order field alone, because
	 * the sink names its root in rootElement. If FIELDS stops matching the pattern, replaceAll
	 * returns FIELDS unchanged.
	 */
	public static final String SINK_FIELDS = FIELDS.replaceAll("^<field><name>orders</name><fieldType xsi:type=\"schemaFieldType\"><name>orders</name>(.*)</fieldType></field>$", "$1");

	public static final String SINK = "<XMLDataSourceWriterConfiguration xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
			+ "<path>/data/out.xml</path><protocol>esfile</protocol><rootElement>orders</rootElement><repeatingElement>order</repeatingElement>"
			+ "<runtimeSchemaPath>/data/out.xsd</runtimeSchemaPath><runtimeSchemaProtocol>esfile</runtimeSchemaProtocol>"
			+ SINK_FIELDS + "</XMLDataSourceWriterConfiguration>";

	/**
	 * Compares the whole error list in order, so calling it with no expected errors requires the
	 * settings to be valid.
	 */
	static XMLSourceSettings source(String xml, String... expectedErrors) throws Exception {
		XMLSourceSettings settings = new XMLSourceSettings();
		assertEquals(Arrays.asList(expectedErrors), settings.initialize(xml).getErrors());
		return settings;
	}

	static XMLDataSourceReaderConfiguration readerOf(XMLSourceSettings settings) {
		return (XMLDataSourceReaderConfiguration) settings.getReaderConfiguration();
	}

	@Test
	public void sourceSettingsRoundTripWithTheSchemaOnTheServer() throws Exception {
		XMLSourceSettings settings = source(SOURCE);
		XMLDataSourceReaderConfiguration config = readerOf(settings);
		// No host is given, so localhost is used; the reader URL carries input=true.
		assertEquals("esfile://localhost/data/orders.xml?input=true", config.getUrl().toString());
		// A schema on the file protocol still comes out as an esfile URL.
		assertEquals("esfile://localhost/data/orders.xsd?input=true", config.getSchemaUrl().toString());
		assertTrue(config.isValidate());
		// Goes from orders to the order list, then to the order schema's second child; the first
		// child is @id.
		assertEquals("item", ((XMLField) config.getFields().get(0)).getChildren().get(0).getChildren().get(1).getName());
		// asXML must write every setting, because the settings parsed back from it must be equal.
		assertEquals(settings, source(settings.asXML()));
	}

	@Test
	public void validationStaysOnOnlyForAnXsdSchema() throws Exception {
		// An ftp schema keeps its host in the esfile URL and keeps validation.
		XMLDataSourceReaderConfiguration ftp = readerOf(source(SOURCE.replace("<schemaProtocol>file", "<schemaHost>ftphost</schemaHost><schemaProtocol>ftp")));
		assertEquals("esfile://ftphost/data/orders.xsd?input=true", ftp.getSchemaUrl().toString());
		assertTrue(ftp.isValidate());
		// Validation is turned off for a .dtd schema, for the http protocol, and when the validate
		// element is missing.
		assertFalse(readerOf(source(SOURCE.replace("orders.xsd", "orders.dtd"))).isValidate());
		assertFalse(readerOf(source(SOURCE.replace("<schemaProtocol>file", "<schemaProtocol>http"))).isValidate());
		assertFalse(readerOf(source(SOURCE.replace("<validate>true</validate>", ""))).isValidate());
	}

	static XMLSinkSettings sink(String xml, String... expectedErrors) throws Exception {
		XMLSinkSettings settings = new XMLSinkSettings();
		assertEquals(Arrays.asList(expectedErrors), settings.initialize(xml).getErrors());
		return settings;
	}

	@Test
	public void validationReportsEveryProblem() throws Exception {
		// Missing fields are reported before a missing path, and the list must match in that
		// order.
		source(SOURCE.replace("<path>/data/orders.xml</path>", "").replace(FIELDS, ""), "No fields specified", "Location URL is missing");
		source(SOURCE.replace("<name>orders</name><fieldType", "<name> </name><fieldType"), "Blank column name");
		sink(SINK.replace("<path>/data/out.xml</path>", "").replace(SINK_FIELDS, ""), "No fields specified", "Location URL is missing");
		sink(SINK.replace("<name>order</name><fieldType", "<name> </name><fieldType"), "Blank column name");
	}

	@Test
	public void sinkSettingsRoundTripAndOpenTheWrittenFile() throws Exception {
		XMLSinkSettings settings = sink(SINK);
		XMLDataSourceWriterConfiguration config = (XMLDataSourceWriterConfiguration) settings.getWriterConfiguration();
		// The writer URL carries input=false&append=false, where the reader URL carries
		// input=true.
		assertEquals("esfile://localhost/data/out.xml?input=false&append=false", config.getUrl().toString());
		XMLSinkSettings again = new XMLSinkSettings();
		again.initialize(settings.asXML());
		// Writer configurations compare by value, so asXML must keep every writer setting.
		assertEquals(config, again.getWriterConfiguration());

		// The sink also gives a reader over its own output file, for opening what it wrote.
		XMLDataSourceReaderConfiguration reader = (XMLDataSourceReaderConfiguration) settings.getReaderConfiguration();
		assertEquals("esfile://localhost/data/out.xml?input=true", reader.getUrl().toString());
		XMLField root = (XMLField) reader.getFields().get(0);
		assertEquals("orders", root.getName());
		// The reader wraps the sink's fields in a root named from rootElement.
		assertEquals(config.getFields(), root.getChildren());
	}
}
