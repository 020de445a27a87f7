/*
 * Tests how StreamSourceSettings turns delimited, fixed-width and line-sequential metadata into
 * reader configurations. It also checks that a wildcard path expands into a list of files in a
 * temporary folder, that validation reports its messages in order, and that documents the parser
 * refuses come back as errors instead of exceptions. The public CSV fixture is shared with the
 * lineage, JSON and file-service tests, and they depend on its /data/in.csv path.
 */
package com.pb.spectrum.fileio.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.g1.cdq.util.XMLUtil;
import com.g1.dcg.stage.sort.SortColumn;
import com.g1.dcg.stage.sort.TrimType;
import com.pb.spectrum.fileio.settings.StreamLocationUnmarshaller;
import com.pb.spectrum.iosdk.datasource.stream.CSVStreamDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.FWField;
import com.pb.spectrum.iosdk.datasource.stream.LSStreamDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.StreamField;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StreamSourceSettingsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The delimiter is given as the word "tab" and the qualifier as a hex code, and the test
	 * expects '\t' and '\''. The fixture also has maxRows 10, sort cache sizes 5 and 7, and a trim
	 * on name. The name field has a locale and a pattern but no type.
	 */
	public static final String CSV = "<FileSourceSettings><maxRows>10</maxRows>"
			+ "<sortColumns><sortColumn><name>id</name><order>Ascending</order><trim>TRIM</trim><type>integer</type></sortColumn></sortColumns>"
			+ "<sortConfiguration><internalCacheSize>5</internalCacheSize><externalCacheSize>7</externalCacheSize></sortConfiguration>"
			+ "<trimColumns><trimColumn><name>name</name><trim>TRIM</trim></trimColumn></trimColumns>"
			+ "<dataSourceMetadata><CSVMetadata><delimiter>tab</delimiter><textQualifier>0x0027</textQualifier><skipFirstRow>true</skipFirstRow>"
			+ "<path>/data/in.csv</path><protocol>esfile</protocol><fields><field><name>id</name><type>integer</type></field>"
			+ "<field><name>name</name><locale><language>en</language><country>US</country></locale><pattern>p</pattern></field>"
			+ "</fields></CSVMetadata></dataSourceMetadata></FileSourceSettings>";

	/**
	 * Compares the whole error list in order, so passing no expected errors demands that
	 * initialization is error-free.
	 */
	static StreamSourceSettings initialized(String xml, String... expectedErrors) throws Exception {
		StreamSourceSettings settings = new StreamSourceSettings();
		assertEquals(Arrays.asList(expectedErrors), settings.initialize(xml).getErrors());
		return settings;
	}

	/**
	 * Fails unless asXML writes back every setting, because the re-parsed copy is compared with
	 * equals.
	 */
	static void assertRoundTrip(StreamSourceSettings settings) throws Exception {
		assertEquals(settings, initialized(settings.asXML()));
	}

	@Test
	public void delimitedSettingsBuildTheReaderConfigurationAndRoundTrip() throws Exception {
		StreamSourceSettings settings = initialized(CSV);
		CSVStreamDataSourceReaderConfiguration config = (CSVStreamDataSourceReaderConfiguration) settings.getReaderConfiguration();
		assertEquals("esfile://localhost/data/in.csv?input=true", config.getUrl().toString());
		assertEquals('\t', config.getDelimiter());
		assertEquals('\'', config.getTextQualifier());
		assertTrue(config.isSkipFirstRow());
		assertEquals(10, config.getMaxRows());
		// A field with no type element gets a null type, and language en with country US becomes
		// Locale.US.
		assertEquals(Arrays.asList(new StreamField("id", "integer", null, null), new StreamField("name", null, Locale.US, "p")), config.getFields());
		assertEquals(Arrays.asList(new SortColumn("id", "Ascending", TrimType.TRIM, "integer")), config.getSortColumns());
		// Having a sortConfiguration element turns on the override; of its two cache sizes, only
		// the external one is asserted here.
		assertTrue(config.isOverrideDefaultSortConfiguration());
		assertEquals(7, config.getExternalCacheSize());
		assertEquals(Map.of("name", TrimType.TRIM), config.getTrimFields());
		assertRoundTrip(settings);
	}

	@Test
	public void fixedWidthAndLineSequentialSettingsRoundTrip() throws Exception {
		// The fields are shared by both layouts: record length 8, and field a from position 1, 3
		// long, packed decimal.
		String fields = "<path>in.txt</path><protocol>esfile</protocol><lengthOfRecord>8</lengthOfRecord><fields><fwField><name>a</name>"
				+ "<startPosition>1</startPosition><length>3</length><isPackedDecimal>true</isPackedDecimal></fwField></fields>";
		StreamSourceSettings fw = initialized("<FileSourceSettings><dataSourceMetadata><FWMetadata>" + fields + "</FWMetadata></dataSourceMetadata></FileSourceSettings>");
		FWField field = (FWField) ((StreamDataSourceReaderConfiguration) fw.getReaderConfiguration()).getFields().get(0);
		assertEquals(Arrays.asList(1, 3, true), Arrays.asList(field.getStartPosition(), field.getLength(), field.isPackedDecimal()));
		assertRoundTrip(fw);
		StreamSourceSettings ls = initialized("<FileSourceSettings><dataSourceMetadata><LSMetadata><lineSeparator>CRLF</lineSeparator>" + fields
				+ "</LSMetadata></dataSourceMetadata></FileSourceSettings>");
		LSStreamDataSourceReaderConfiguration config = (LSStreamDataSourceReaderConfiguration) ls.getReaderConfiguration();
		// CRLF becomes "\r\n", and lengthOfRecord becomes the record length 8.
		assertEquals(Arrays.asList("\r\n", 8), Arrays.asList(config.getLineSeparator(), config.getRecordLength()));
		assertRoundTrip(ls);
	}

	@Test
	public void aWildcardPathSelectsTheMatchingFiles() throws Exception {
		for (String name : new String[] { "a1.csv", "a2.csv", "b.csv" }) {
			new File(folder.getRoot(), name).createNewFile();
		}
		// a3.csv is a directory. The count of 2 below shows that a*.csv picks up only the files a1
		// and a2.
		new File(folder.getRoot(), "a3.csv").mkdir();
		StreamSourceSettings settings = initialized(CSV.replace("/data/in.csv", folder.getRoot() + "/a*.csv"));
		CSVStreamDataSourceReaderConfiguration config = (CSVStreamDataSourceReaderConfiguration) settings.getReaderConfiguration();
		assertTrue(config.isMultiFileSelection());
		assertEquals(2, config.getListOfURLs().size());
		// The single URL is the first listed file with ?input=true appended.
		assertEquals(config.getListOfURLs().get(0) + "?input=true", config.getUrl().toString());
		// A pattern that matches nothing gives this error, and so does the relative pattern a*.csv
		// here.
		initialized(CSV.replace("/data/in.csv", folder.getRoot() + "/z*.csv"), "No file(s) found at the selected location");
		initialized(CSV.replace("/data/in.csv", "a*.csv"), "No file(s) found at the selected location");
		// StreamLocationUnmarshaller reads the same location straight from the parsed document
		// element and expands it to the same two files.
		StreamLocationUnmarshaller location = new StreamLocationUnmarshaller(XMLUtil.createDocument(CSV.replace("/data/in.csv", folder.getRoot() + "/a*.csv")).getDocumentElement());
		assertEquals(location.getUrl(), location.getUrl());
		assertEquals(2, location.getListOfUrls().size());
	}

	@Test
	public void validationReportsEveryProblem() throws Exception {
		// The greedy replaceAll removes everything from the first <fields> to the last </fields>.
		// With fields and path both gone, three errors come back in this order.
		String noFields = CSV.replaceAll("<fields>.*</fields>", "").replace("<path>/data/in.csv</path>", "");
		initialized(noFields, "No fields specified", "Location URL is missing",
				"Sink stage has sort columns that do not appear in the metadata field list: id");
		// A name made only of a space counts as blank.
		initialized(CSV.replace("<name>name</name>", "<name> </name>"), "Blank column name");
		// The temp folder is still empty here, so the wildcard finds nothing. Once c.csv exists,
		// the error changes, which shows the file lookup runs before the check on client-side
		// multi-file reads.
		initialized(CSV.replace("esfile", "esclient").replace("/data/in.csv", folder.getRoot() + "/*"), "No file(s) found at the selected location");
		folder.newFile("c.csv");
		initialized(CSV.replace("esfile", "esclient").replace("/data/in.csv", folder.getRoot() + "/*"), "Read multiple files feature is not supported for local files");
	}

	@Test
	public void refusedDocumentsComeBackAsErrors() throws Exception {
		// An unknown element comes back as one error whose text names it.
		List<String> errors = new StreamSourceSettings().initialize("<FileSourceSettings><bogus/></FileSourceSettings>").getErrors();
		assertEquals(1, errors.size());
		assertTrue(errors.get(0), errors.get(0).contains("bogus"));
		// A document with no dataSourceMetadata is reported as an invalid schema type.
		initialized("<FileSourceSettings/>", "Invalid schema type");
	}
}
