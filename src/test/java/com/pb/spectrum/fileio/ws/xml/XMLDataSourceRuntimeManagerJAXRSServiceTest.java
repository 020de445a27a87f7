/*
 * Tests XMLDataSourceRuntimeManagerJAXRSService over a real runtime manager. It covers building
 * schema metadata from an XSD at an esfile URL or from a request stream, generating an XSD from
 * sink settings either onto the server or as a string, and turning bad input into 400 responses.
 * setUp writes the shared XSD into the temp folder before each test, and both tests build their
 * URLs from that folder.
 */
package com.pb.spectrum.fileio.ws.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pb.spectrum.fileio.xml.XMLSchemaTest;
import com.pb.spectrum.fileio.xml.XMLSettingsTest;
import com.pb.spectrum.fileio.xml.impl.XMLDataSourceRuntimeManagerImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.ws.rs.WebApplicationException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLDataSourceRuntimeManagerJAXRSServiceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final XMLDataSourceRuntimeManagerJAXRSService service = new XMLDataSourceRuntimeManagerJAXRSService();
	private URL xsdUrl;

	@Before
	public void setUp() throws Exception {
		service.setXmlDataSourceRuntimeManager(new XMLDataSourceRuntimeManagerImpl());
		File xsd = folder.newFile("orders.xsd");
		Files.writeString(xsd.toPath(), XMLSchemaTest.XSD);
		// The service accepts only this form, scheme esfile with host localhost, as a server file.
		xsdUrl = new URL("esfile", "localhost", xsd.getPath());
	}

	private static InputStream stream(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	interface Call {
		void run() throws Exception;
	}

	/**
	 * Passes only if the call throws a WebApplicationException with status 400 whose entity text
	 * contains the message. An empty message matches any entity.
	 */
	private static void assertBadRequest(Call call, String message) throws Exception {
		try {
			call.run();
			fail();
		} catch (WebApplicationException e) {
			assertEquals(400, e.getResponse().getStatus());
			assertTrue(e.getResponse().getEntity().toString(), e.getResponse().getEntity().toString().contains(message));
		}
	}

	@Test
	public void buildsSchemasFromALocationOrTheRequest() throws Exception {
		// The root field is orders, and its first child is order.
		assertEquals("orders", service.getSchemaMetaData(xsdUrl, true).getFields().get(0).getName());
		assertEquals("order", service.getSchemaFields(xsdUrl, true).get(0).getChildren().get(0).getName());
		// With the flag false the stream is an XML document, not an XSD, and the fields read from
		// it must equal those built from the XSD.
		assertEquals(service.getSchemaMetaData(xsdUrl, true).getFields(), service.getSchemaMetaData(false, stream(XMLSchemaTest.DOCUMENT)).getFields());
		assertBadRequest(() -> service.getSchemaMetaData(null, true), "Url of schema cannot be null.");
		URL missing = new URL("esfile", "localhost", folder.getRoot() + "/none.xsd");
		// A missing file is reported with its name in the message.
		assertBadRequest(() -> service.getSchemaFields(missing, true), "none.xsd");
		// A file: URL and an http URL are both refused with the same message.
		assertBadRequest(() -> service.getSchemaMetaData(new URL("file", "", xsdUrl.getPath()), true), "Url of schema must be a file on the server.");
		assertBadRequest(() -> service.getSchemaFields(new URL("http://localhost:1/orders.xsd"), true), "Url of schema must be a file on the server.");
		// A truncated XSD gives a 400; its message is not checked.
		assertBadRequest(() -> service.getSchemaMetaData(Boolean.TRUE, stream("<xs:schema")), "");
	}

	@Test
	public void generatesSchemasFromASinkConfiguration() throws Exception {
		File target = new File(folder.getRoot(), "generated.xsd");
		// generateSchema writes the XSD to the target location and reports true.
		assertTrue(service.generateSchema(new URL("esfile", "localhost", target.getPath()), stream(XMLSettingsTest.SINK)));
		String clientSide = service.generateClientSideSchema(stream(XMLSettingsTest.SINK));
		// The client-side schema comes back as text that starts with an XML declaration and a
		// newline.
		assertTrue(clientSide, clientSide.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"));
		URL generated = new URL("esfile", "localhost", target.getPath());
		assertEquals("orders", service.getSchemaMetaData(generated, true).getFields().get(0).getName());
		// The file on the server and the returned text must yield equal fields.
		assertEquals(service.getSchemaMetaData(generated, true).getFields(), service.getSchemaMetaData(true, stream(clientSide)).getFields());

		// The greedy replaceAll removes everything from the first <field> to the last </field>,
		// leaving no fields.
		String noFields = XMLSettingsTest.SINK.replaceAll("<field>.*</field>", "");
		assertBadRequest(() -> service.generateSchema(generated, stream(noFields)), "Fields cannot be null");
		assertBadRequest(() -> service.generateClientSideSchema(stream(noFields)), "Fields cannot be null");
		// A null target URL is refused before anything is generated.
		assertBadRequest(() -> service.generateSchema(null, stream(XMLSettingsTest.SINK)), "Url of schema file cannot be null.");
	}
}
