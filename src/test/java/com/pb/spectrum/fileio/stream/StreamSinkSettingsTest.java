/*
 * Tests how StreamSinkSettings reads sink XML. It covers the writer configuration it derives, the
 * reader configuration for the same file, round trips through asXML, and the exact list of
 * validation errors. The CSV fixture is public and is reused by the lineage, JSON and XML-service
 * tests.
 */
package com.pb.spectrum.fileio.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pb.spectrum.iosdk.datasource.stream.CSVStreamDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.CSVStreamDataSourceWriterConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.LSStreamDataSourceWriterConfiguration;

import java.util.Arrays;

import org.junit.Test;

public class StreamSinkSettingsTest {

	/**
	 * outputMode 0 with multi-file output split on id, a descending sort on id, and ';' as
	 * delimiter. The second field is xsi:nil, so it becomes a null entry in the field list.
	 */
	public static final String CSV = "<FileSinkSettings><outputMode>0</outputMode><enableMultiFile>true</enableMultiFile><fieldMultiFile>id</fieldMultiFile>"
			+ "<sortColumns><sortColumn><name>id</name><order>Descending</order><trim>NONE</trim><type>integer</type></sortColumn></sortColumns>"
			+ "<dataSourceMetadata><CSVMetadata><delimiter>;</delimiter><path>/data/out.csv</path><protocol>esfile</protocol>"
			+ "<fields><field><name>id</name><type>integer</type></field><field xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"/>"
			+ "</fields></CSVMetadata></dataSourceMetadata></FileSinkSettings>";

	/**
	 * Compares the whole error list in order, so passing no expected errors demands that
	 * initialization is error-free.
	 */
	static StreamSinkSettings initialized(String xml, String... expectedErrors) throws Exception {
		StreamSinkSettings settings = new StreamSinkSettings();
		assertEquals(Arrays.asList(expectedErrors), settings.initialize(xml).getErrors());
		return settings;
	}

	@Test
	public void delimitedSinkSettingsRoundTripAndOpenTheWrittenFile() throws Exception {
		StreamSinkSettings settings = initialized(CSV);
		CSVStreamDataSourceWriterConfiguration config = (CSVStreamDataSourceWriterConfiguration) settings.getWriterConfiguration();
		// outputMode 0 shows up as append=true both in the URL and in isAppend, and input=false
		// marks the URL as an output.
		assertEquals("esfile://localhost/data/out.csv?input=false&append=true", config.getUrl().toString());
		assertTrue(config.isAppend());
		assertTrue(config.isEnableMultiFile());
		assertEquals("id", config.getFieldMultiFile());
		assertEquals(';', config.getDelimiter());
		assertEquals(null, config.getFields().get(1));
		// asXML has to carry every setting, otherwise the re-initialized copy would differ under
		// equals.
		assertEquals(settings, initialized(settings.asXML()));

		// The sink also yields a reader for the same file, with input=true and no append
		// parameter, sharing the fields, including the null entry.
		CSVStreamDataSourceReaderConfiguration reader = (CSVStreamDataSourceReaderConfiguration) settings.getReaderConfiguration();
		assertEquals("esfile://localhost/data/out.csv?input=true", reader.getUrl().toString());
		assertEquals(config.getFields(), reader.getFields());
		assertEquals(';', reader.getDelimiter());

		// Without an outputMode element, the URL asks for append=false.
		StreamSinkSettings overwrite = initialized(CSV.replace("<outputMode>0</outputMode>", ""));
		assertTrue(overwrite.getUrl().toString().endsWith("?input=false&append=false"));
	}

	@Test
	public void lineSequentialSinkKeepsTrimTrailingSpaces() throws Exception {
		// %s is where an optional trimTrailingSpaces element gets spliced in.
		String ls = "<FileSinkSettings><dataSourceMetadata><LSMetadata>%s<path>out.txt</path><protocol>esfile</protocol>"
				+ "<fields><fwField><name>a</name><startPosition>1</startPosition><length>2</length></fwField></fields></LSMetadata></dataSourceMetadata></FileSinkSettings>";
		// With the element absent, trailing spaces are trimmed by default.
		StreamSinkSettings trimmed = initialized(String.format(ls, ""));
		assertTrue(((LSStreamDataSourceWriterConfiguration) trimmed.getWriterConfiguration()).getTrimTrailingSpaces());
		StreamSinkSettings untrimmed = initialized(String.format(ls, "<trimTrailingSpaces>false</trimTrailingSpaces>"));
		assertFalse(((LSStreamDataSourceWriterConfiguration) untrimmed.getWriterConfiguration()).getTrimTrailingSpaces());
		assertEquals(untrimmed, initialized(untrimmed.asXML()));
	}

	@Test
	public void validationReportsEveryProblem() throws Exception {
		// All three problems are reported, in this order. Blanking the only field named id is also
		// what makes the sort column on id unmatched.
		initialized(CSV.replace("<path>/data/out.csv</path>", "").replace("<name>id</name><type>", "<name></name><type>"), "Location URL is missing",
				"Blank column name", "Sink stage has sort columns that do not appear in the metadata field list: id");
		// A non-numeric outputMode yields exactly one error; its text is not checked.
		assertEquals(1, new StreamSinkSettings().initialize("<FileSinkSettings><outputMode>x</outputMode></FileSinkSettings>").getErrors().size());
	}
}
