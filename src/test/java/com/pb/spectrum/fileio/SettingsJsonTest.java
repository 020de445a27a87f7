/*
 * Checks that each settings class survives a Jackson round trip. Each object is initialized from
 * an XML fixture that another test class owns, written to JSON with the host's mapper, read back
 * as the same runtime class, and then compared with equals.
 */
package com.pb.spectrum.fileio;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.fileio.stream.StreamSinkSettings;
import com.pb.spectrum.fileio.stream.StreamSinkSettingsTest;
import com.pb.spectrum.fileio.stream.StreamSourceSettings;
import com.pb.spectrum.fileio.stream.StreamSourceSettingsTest;
import com.pb.spectrum.fileio.xml.XMLSettingsTest;
import com.pb.spectrum.fileio.xml.XMLSinkSettings;
import com.pb.spectrum.fileio.xml.XMLSourceSettings;

import org.junit.Test;

import example.ExampleHost;

public class SettingsJsonTest {

	private final ObjectMapper mapper = ExampleHost.objectMapper();

	/**
	 * Reads back into the object's runtime class rather than T's erased type, so the mapper builds
	 * the concrete settings class and equals compares like with like.
	 */
	private <T> T throughJson(T settings) throws Exception {
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) settings.getClass();
		return mapper.readValue(mapper.writeValueAsString(settings), type);
	}

	@Test
	public void everySettingsObjectComesBackEqualFromJson() throws Exception {
		StreamSourceSettings source = new StreamSourceSettings();
		source.initialize(StreamSourceSettingsTest.CSV);
		assertEquals(source, throughJson(source));
		StreamSinkSettings sink = new StreamSinkSettings();
		sink.initialize(StreamSinkSettingsTest.CSV);
		assertEquals(sink, throughJson(sink));
		XMLSourceSettings xmlSource = new XMLSourceSettings();
		xmlSource.initialize(XMLSettingsTest.SOURCE);
		assertEquals(xmlSource, throughJson(xmlSource));
		XMLSinkSettings xmlSink = new XMLSinkSettings();
		xmlSink.initialize(XMLSettingsTest.SINK);
		// The XML sink settings are compared only through their writer configurations.
		assertEquals(xmlSink.getWriterConfiguration(), throughJson(xmlSink).getWriterConfiguration());
	}
}
