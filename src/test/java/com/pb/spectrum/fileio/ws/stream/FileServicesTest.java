/*
 * Exercises file preview through three layers that share one runtime manager: the manager itself,
 * the REST service and the SOAP service. It checks that REST and SOAP serialize to the same JSON
 * records and types. It also covers cutting fixed-width and line-sequential records, turning
 * failures into 400 responses or SOAP exceptions, detecting metadata from a file, and the
 * separator lists. setUp has to inject every dependency through setters before any service call.
 */
package com.pb.spectrum.fileio.ws.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.g1.dcg.stage.type.ConversionManager;
import com.pb.spectrum.fileio.stream.StreamDataSourceRuntimeException;
import com.pb.spectrum.fileio.stream.StreamSourceSettings;
import com.pb.spectrum.fileio.stream.StreamSourceSettingsTest;
import com.pb.spectrum.fileio.stream.impl.StreamDataSourceRuntimeManagerImpl;
import com.pb.spectrum.fileio.ws.stream.impl.FileServerConfigurationJAXRSServiceImpl;
import com.pb.spectrum.fileio.ws.stream.impl.FileServerRuntimeManagerServiceImpl;
import com.pb.spectrum.fileio.ws.stream.impl.FileServerSeparatorManagerServiceImpl;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.detectMetadata.DetectFileMetadataManager;
import com.pb.spectrum.iosdk.datasource.stream.preview.StreamDataSourcePreviewProvider;
import com.pb.spectrum.iosdk.datasource.stream.separators.FileSeparatorManager;
import com.pb.spectrum.productsdk.api.separator.Separator;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import example.ExampleHost;

public class FileServicesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ObjectMapper mapper = ExampleHost.objectMapper();
	private final StreamDataSourceRuntimeManagerImpl manager = new StreamDataSourceRuntimeManagerImpl();
	private final FileServerConfigurationJAXRSServiceImpl rest = new FileServerConfigurationJAXRSServiceImpl();
	private final FileServerRuntimeManagerServiceImpl soap = new FileServerRuntimeManagerServiceImpl();

	@Before
	public void setUp() {
		manager.setStreamDataSourcePreviewProvider(new StreamDataSourcePreviewProvider());
		rest.setStreamDataSourceRuntimeProvider(manager);
		rest.setConversionManager(new ConversionManager());
		rest.setDetectFileMetadataManager(new DetectFileMetadataManager());
		soap.setStreamDataSourceRuntimeManager(manager);
		soap.setConversionManager(new ConversionManager());
	}

	/**
	 * Writes content to a new temp file and points the fixture at it. Both /data/in.csv and in.txt
	 * are replaced, so the CSV and fixed-width fixtures both work. Errors from initialize are not
	 * checked.
	 */
	private StreamDataSourceReaderConfiguration source(String settingsXml, String content) throws Exception {
		File file = folder.newFile();
		Files.writeString(file.toPath(), content);
		StreamSourceSettings settings = new StreamSourceSettings();
		settings.initialize(settingsXml.replace("/data/in.csv", file.getPath()).replace("in.txt", file.getPath()));
		return (StreamDataSourceReaderConfiguration) settings.getReaderConfiguration();
	}

	private String json(Object value) throws Exception {
		return mapper.writeValueAsString(value);
	}

	@Test
	public void delimitedFilesPreviewWithTheirTypesOverRestAndSoap() throws Exception {
		// The CSV fixture uses a tab delimiter, a single-quote qualifier and skips the header.
		// Quoted values keep their embedded tab and newline, and a trailing empty field gives an
		// empty string.
		StreamDataSourceReaderConfiguration config = source(StreamSourceSettingsTest.CSV, "id\tname\tday\n1\t'Smith\tJ'\t2024-01-31\n2\t'Ann\nLee'\t\n");
		assertEquals("[[1, Smith\tJ, 2024-01-31], [2, Ann\nLee, ]]", manager.parseRecords(config).toString());
		Response response = rest.parseRecords(config);
		assertEquals(200, response.getStatus());
		// REST wraps each record as a "values" array of strings, and the SOAP result has to
		// serialize to exactly the same JSON.
		String rows = "{\"records\":[{\"values\":[\"1\",\"Smith\\tJ\",\"2024-01-31\"]},{\"values\":[\"2\",\"Ann\\nLee\",\"\"]}]}";
		assertEquals(rows, json(response.getEntity()));
		assertEquals(rows, json(soap.parseRecords(config)));
		// Column types are detected from the data rows, header excluded: integer, string, then
		// date.
		String types = "{\"fieldsType\":[\"integer\",\"string\",\"date\"]}";
		assertEquals(types, json(rest.getDataType(config)));
		assertEquals(types, json(soap.getDataType(config)));
	}

	@Test
	public void fixedWidthAndLineSequentialFilesAreCutByTheirFields() throws Exception {
		// %1$s is used twice, so the same metadata element both opens and closes the block.
		String fw = "<FileSourceSettings><dataSourceMetadata><%1$s><path>in.txt</path><protocol>esfile</protocol><lengthOfRecord>6</lengthOfRecord>"
				+ "<fields><fwField><name>a</name><startPosition>1</startPosition><length>2</length></fwField>"
				+ "<fwField><name>b</name><startPosition>3</startPosition><length>9</length></fwField></fields></%1$s></dataSourceMetadata></FileSourceSettings>";
		// Fixed width cuts "123456abcdef" into records of 6. Field b starts at 3 and asks for 9
		// characters but gets only the four left, for example "3456".
		assertEquals("[[12, 3456], [ab, cdef]]", manager.parseRecords(source(String.format(fw, "FWMetadata"), "123456abcdef")).toString());
		// Line-sequential records end at CRLF, and b takes whatever is left of each line: "3" from
		// "123", and "cdefgh" from "abcdefgh".
		assertEquals("[[12, 3], [ab, cdefgh]]", manager.parseRecords(source(String.format(fw, "LSMetadata"), "123\r\nabcdefgh\r\n")).toString());
	}

	@Test
	public void unreadableAndClientFilesAreRefused() throws Exception {
		// The file is created empty and then deleted, so the URL points at nothing.
		StreamDataSourceReaderConfiguration missing = source(StreamSourceSettingsTest.CSV, "");
		new File(missing.getUrl().getPath()).delete();
		try {
			manager.parseRecords(missing);
			fail();
		} catch (StreamDataSourceRuntimeException e) {
			// REST turns the failure into a 400 whose entity is the message two causes down in the
			// manager's exception.
			assertEquals(400, rest.parseRecords(missing).getStatus());
			assertEquals(e.getCause().getCause().getMessage(), rest.parseRecords(missing).getEntity());
		}
		try {
			// The same failure reaches a SOAP caller as FileServerRuntimeException.
			soap.parseRecords(missing);
			fail();
		} catch (FileServerRuntimeException e) {
			// the preview's failure reaches the SOAP caller
		}
		StreamDataSourceReaderConfiguration client = source(StreamSourceSettingsTest.CSV.replace("esfile", "esclient"), "a\n");
		// REST answers esclient locations with this refusal message instead of a preview.
		assertEquals("Preview is not available for client side files.", rest.parseRecords(client).getEntity());
	}

	@Test
	public void fileMetadataIsDetectedFromTheFile() throws Exception {
		File file = folder.newFile("people.csv");
		Files.writeString(file.toPath(), "id;name\r\n1;\"Smith; J\"\r\n2;Ann\r\n");
		// The quoted "Smith; J" is seen as one value, so detection reports 2 fields, ';' as
		// delimiter, CRLF line endings and '"' as qualifier.
		assertEquals(Map.of("delimiter", ";", "numberOfFields", 2, "lineSeparator", "\r\n", "textQualifier", "\""),
				rest.getFileMetadata("esfile://localhost" + file.getPath()));
		try {
			// A missing file makes getFileMetadata throw a 400 WebApplicationException rather than
			// return an empty map.
			rest.getFileMetadata("esfile://localhost" + folder.getRoot() + "/none.csv");
			fail();
		} catch (WebApplicationException e) {
			assertEquals(400, e.getResponse().getStatus());
		}
	}

	@Test
	public void separatorsAreListedSavedAndDeleted() throws Exception {
		FileServerSeparatorManagerServiceImpl separators = new FileServerSeparatorManagerServiceImpl();
		separators.setFileSeparatorManager(new FileSeparatorManager());
		Separator tilde = new Separator();
		tilde.setName("Tilde");
		tilde.setValue("~");
		// The same separator is saved into all three lists.
		separators.saveFieldSeparator(tilde);
		separators.saveRecordSeparator(tilde);
		separators.saveTextQualifier(tilde);
		// The field separators are the defaults with "~" appended last.
		assertEquals("[,, \t, ;, |,  , ~]", values(separators.getFieldSeparators()));
		separators.deleteRecordSeparator(tilde);
		// Deleting from the record list leaves only the three line endings and leaves the field
		// list untouched.
		assertEquals("[\n, \r\n, \r]", values(separators.getRecordSeparators()));
		assertEquals("[,, \t, ;, |,  , ~]", values(separators.getFieldSeparators()));
		separators.deleteFieldSeparator(tilde);
		separators.deleteTextQualifier(tilde);
		// Once "~" is deleted, the qualifiers go back to double and single quote.
		assertEquals("[\", ']", values(separators.getTextQualifiers()));
	}

	/**
	 * Keeps only each separator's value, in list order, as one string.
	 */
	private static String values(List<Separator> separators) {
		return separators.stream().map(Separator::getValue).collect(Collectors.toList()).toString();
	}
}
