/*
 * Writes and reads XML files end to end. Sink settings pass through XMLDataSourceWriterFactory
 * into a file in a temporary folder, and source settings pass through XMLDataSourceReaderFactory
 * back into DataMap records. The stage context hands readers and writers a SystemOptions that
 * reads the mutable systemOptions field, so a test can change limits between reads. When the
 * fields field is set, it replaces the reader's fields from the settings. setUp must run first so
 * that the factory has a DataMapFactory and the file paths exist.
 */
package com.pb.spectrum.fileio.xml.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.g1.dcg.platform.SystemOptions;
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.g1.dcg.stage.StageContext;
import com.pb.spectrum.fileio.xml.XMLSchemaTest;
import com.pb.spectrum.fileio.xml.XMLSettingsTest;
import com.pb.spectrum.fileio.xml.XMLSink;
import com.pb.spectrum.fileio.xml.XMLSinkSettings;
import com.pb.spectrum.fileio.xml.XMLSourceSettings;
import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.DataSourceReader;
import com.pb.spectrum.iosdk.datasource.DataSourceWriter;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.stream.CSVStreamDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLDataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.xml.XMLField;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLReadWriteTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final XMLDataSourceReaderFactory readerFactory = new XMLDataSourceReaderFactory();
	private final XMLDataSourceWriterFactory writerFactory = new XMLDataSourceWriterFactory();
	/**
	 * Read through the context each time it is asked, so reassigning this field affects readers
	 * created later in the same test.
	 */
	private Map<String, Serializable> systemOptions = Map.of();
	/**
	 * Returns the same SystemOptions whatever type is asked for.
	 */
	private final StageContext context = type -> (SystemOptions) () -> systemOptions;
	private File document;
	private File xsd;
	/** The source's fields where a test replaces those of its settings. */
	private List<Field> fields;

	@Before
	public void setUp() {
		readerFactory.setDataMapFactory(new DataMapFactory());
		document = new File(folder.getRoot(), "out.xml");
		xsd = new File(folder.getRoot(), "out.xsd");
	}

	/**
	 * Points SINK's output and schema at the temporary files, turns on runtime schema generation,
	 * and swaps in the given fields XML.
	 */
	private XMLSinkSettings sink(String fields) throws Exception {
		XMLSinkSettings settings = new XMLSinkSettings();
		settings.initialize(XMLSettingsTest.SINK.replace("/data/out.xml", document.getPath()).replace("/data/out.xsd", xsd.getPath())
				.replace("<rootElement>", "<generateSchemaAtRuntime>true</generateSchemaAtRuntime><rootElement>").replace(XMLSettingsTest.SINK_FIELDS, fields));
		return settings;
	}

	/**
	 * Points SOURCE at the given file and at the temporary XSD, which is also its validation
	 * schema, then collects records until read returns null.
	 */
	private List<DataMap> read(File file, int maxRows) throws Exception {
		XMLSourceSettings settings = new XMLSourceSettings();
		settings.initialize(XMLSettingsTest.SOURCE.replace("/data/orders.xml", file.getPath()).replace("/data/orders.xsd", xsd.getPath()));
		// A maxRows of 0 reads every record; the test below gets all three records that way.
		settings.setMaxRows(maxRows);
		if (fields != null) {
			((XMLDataSourceReaderConfiguration) settings.getReaderConfiguration()).setFields(fields);
		}
		assertTrue(readerFactory.accepts(settings.getReaderConfiguration()));
		DataSourceReader reader = readerFactory.create(settings.getReaderConfiguration(), context);
		List<DataMap> records = new ArrayList<>();
		reader.init();
		try {
			for (DataMap record = reader.read(); record != null; record = reader.read()) {
				records.add(record);
			}
		} finally {
			// Runs even when read throws, as it does for the broken file below.
			reader.close();
		}
		return records;
	}

	@Test
	public void recordsWrittenByTheSinkAreReadBackAgainstItsSchema() throws Exception {
		XMLSinkSettings settings = sink(XMLSettingsTest.SINK_FIELDS);
		// Writes out.xsd before the data file so that the schema exists when the reader validates
		// against it.
		new XMLSink().generateSchema(settings.getWriterConfiguration());
		assertTrue(writerFactory.accepts(settings.getWriterConfiguration()));
		DataSourceWriter writer = writerFactory.create(settings.getWriterConfiguration(), context);
		writer.init();
		for (String item : new String[] { "pen", "ink", "pad" }) {
			DataMap record = new DataMap();
			// The id is the first letter, so pen and pad both get "p"; the test expects the
			// duplicate to be kept.
			record.put("@id", item.substring(0, 1));
			record.put("item", item);
			writer.write(record);
		}
		writer.close();
		String written = Files.readString(document.toPath());
		// The root declares xsi:noNamespaceSchemaLocation, pointing at the generated XSD.
		assertTrue(written, written.contains("<orders xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\""));
		assertTrue(written, written.endsWith("<order id=\"p\"><item>pen</item></order><order id=\"i\"><item>ink</item></order><order id=\"p\"><item>pad</item></order></orders>"));

		List<DataMap> records = read(document, 0);
		assertEquals("[{@id=p, item=pen}, {@id=i, item=ink}, {@id=p, item=pad}]", records.toString());
		assertEquals(2, read(document, 2).size());
		// A maxRecords system option of 1 caps the read below maxRows 2, giving 1 record. The
		// option stays set for the rest of this test.
		systemOptions = Map.of("maxRecords", "1");
		assertEquals(1, read(document, 2).size());

		File broken = folder.newFile("broken.xml");
		// Swapping ink's item for an element the schema doesn't declare must fail, with
		// DataSourceException naming that element.
		Files.writeString(broken.toPath(), written.replace("<item>ink</item>", "<bogus/>"));
		try {
			read(broken, 0);
			fail();
		} catch (DataSourceException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("bogus"));
		}
	}

	@Test
	public void repeatedAndNestedElementsAreReadAndWrittenWhole() throws Exception {
		// SOURCE's schema path is replaced with this file, so the reader validates against the
		// order schema with tags and prices.
		Files.writeString(xsd.toPath(), XMLSchemaTest.XSD);
		File input = folder.newFile("in.xml");
		Files.writeString(input.toPath(), XMLSchemaTest.DOCUMENT);
		// The settings' own fields lack tag and price, so the fields built from the XSD replace
		// them in read.
		fields = new ArrayList<>(new XMLDataSourceRuntimeManagerImpl().buildSchema(XMLSchemaTest.stream(XMLSchemaTest.XSD), true).getFields());
		List<DataMap> records = read(input, 0);
		// A repeated simple element becomes a list of strings, and a complex element becomes a
		// list of maps holding its attribute and its text value.
		assertEquals("[{@id=1, item=pen, tag=[a, b], price=[{@currency=EUR, price_element_value=2.5}]}, "
				+ "{@id=2, item=ink, tag=[c, d], price=[{@currency=USD, price_element_value=4}]}]", records.toString());

		XMLSinkSettings settings = sink(XMLSettingsTest.SINK_FIELDS);
		((XMLDataSourceWriterConfiguration) settings.getWriterConfiguration()).setFields(new ArrayList<>(((XMLField) fields.get(0)).getChildren()));
		DataSourceWriter writer = writerFactory.create(settings.getWriterConfiguration(), context);
		writer.init();
		for (DataMap record : records) {
			writer.write(record);
		}
		writer.close();
		String written = Files.readString(document.toPath());
		assertTrue(written, written.contains("<order id=\"1\"><item>pen</item><tag>a</tag><tag>b</tag><price currency=\"EUR\">2.5</price></order>"));
		// Reading the written file back with the same fields must give records equal to the input.
		assertEquals(records, read(document, 0));
	}

	@Test
	public void factoriesRefuseOtherConfigurations() throws Exception {
		// A CSV configuration is declined, while a null configuration makes the writer factory
		// throw instead of returning false.
		assertFalse(readerFactory.accepts(new CSVStreamDataSourceReaderConfiguration()));
		try {
			writerFactory.accepts(null);
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("configuration cannot be null", e.getMessage());
		}
	}
}
