// Stand-in for the host's file metadata detection: reads the start of a delimited file and reports
// its lineSeparator, textQualifier ("" for none), delimiter and numberOfFields. The delimiter is
// the candidate found the same number of times on every line, the most often; a file with none
// has one field a line.
package com.pb.spectrum.iosdk.datasource.stream.detectMetadata;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetectFileMetadataManager {

	private static final String DELIMITERS = ",\t;| ";

	public Map<String, Serializable> getFileMetadata(String fileUrl) throws DetectFileMetadataManagerException {
		byte[] start;
		try (InputStream in = new URL(fileUrl).openStream()) {
			start = in.readNBytes(8192);
		} catch (IOException e) {
			throw new DetectFileMetadataManagerException("Can't read " + fileUrl + ": " + e.getMessage());
		}
		String text = new String(start, StandardCharsets.UTF_8);
		String lineSeparator = text.contains("\r\n") ? "\r\n" : text.contains("\r") && !text.contains("\n") ? "\r" : "\n";
		char qualifier = text.indexOf('"') >= 0 ? '"' : text.indexOf('\'') >= 0 ? '\'' : '\0';
		List<String> lines = Arrays.asList(text.split(lineSeparator));
		// A full read may end inside a line, which is left out.
		lines = lines.subList(0, Math.max(1, Math.min(lines.size() - (start.length == 8192 ? 1 : 0), 10)));
		char delimiter = '\0';
		int fields = 1;
		for (char candidate : DELIMITERS.toCharArray()) {
			int count = count(lines.get(0), candidate, qualifier);
			boolean steady = lines.stream().allMatch(line -> line.isEmpty() || count(line, candidate, qualifier) == count);
			if (steady && count + 1 > fields) {
				delimiter = candidate;
				fields = count + 1;
			}
		}
		Map<String, Serializable> metadata = new HashMap<>();
		metadata.put("lineSeparator", lineSeparator);
		metadata.put("textQualifier", qualifier == '\0' ? "" : String.valueOf(qualifier));
		metadata.put("delimiter", delimiter == '\0' ? "" : String.valueOf(delimiter));
		metadata.put("numberOfFields", fields);
		return metadata;
	}

	/** The delimiters on the line that no qualifier encloses. */
	private int count(String line, char delimiter, char qualifier) {
		int count = 0;
		boolean quoted = false;
		for (char c : line.toCharArray()) {
			if (qualifier != '\0' && c == qualifier) {
				quoted = !quoted;
			} else if (c == delimiter && !quoted) {
				count++;
			}
		}
		return count;
	}
}
