// Example host: does the server's part for the module and no more.
package example;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.fileio.stream.StreamSinkSettings;
import com.pb.spectrum.fileio.stream.StreamSinkSettingsMixin;
import com.pb.spectrum.fileio.stream.StreamSourceSettings;
import com.pb.spectrum.fileio.stream.StreamSourceSettingsMixin;
import com.pb.spectrum.fileio.xml.XMLSinkSettings;
import com.pb.spectrum.fileio.xml.XMLSinkSettingsMixin;
import com.pb.spectrum.fileio.xml.XMLSourceSettings;
import com.pb.spectrum.fileio.xml.XMLSourceSettingsMixin;

public class ExampleHost {

	/** The host's JSON mapper: the settings mixins registered; what a settings object only derives is not read back. */
	public static ObjectMapper objectMapper() {
		return new ObjectMapper().addMixIn(StreamSourceSettings.class, StreamSourceSettingsMixin.class)
				.addMixIn(StreamSinkSettings.class, StreamSinkSettingsMixin.class)
				.addMixIn(XMLSourceSettings.class, XMLSourceSettingsMixin.class)
				.addMixIn(XMLSinkSettings.class, XMLSinkSettingsMixin.class)
				.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}
}
