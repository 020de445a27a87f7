// Stand-in for the host's file preview: the first rows of a delimited, fixed-width or
// line-sequential file. A fixed-width file with a record length is cut into records of that many
// characters, other files into lines; fields start at position 1.
package com.pb.spectrum.iosdk.datasource.stream.preview;

import com.pb.spectrum.iosdk.datasource.DataSourceException;
import com.pb.spectrum.iosdk.datasource.Field;
import com.pb.spectrum.iosdk.datasource.stream.CSVSchema;
import com.pb.spectrum.iosdk.datasource.stream.FWField;
import com.pb.spectrum.iosdk.datasource.stream.FWSchema;
import com.pb.spectrum.iosdk.datasource.stream.LSSchema;
import com.pb.spectrum.iosdk.datasource.stream.LineBasedStreamDataSourceReaderConfiguration;
import com.pb.spectrum.iosdk.datasource.stream.StreamDataSourceReaderConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StreamDataSourcePreviewProvider {

	public List<List<Serializable>> getPreviewRecords(StreamDataSourceReaderConfiguration config) throws DataSourceException {
		String encoding = config.getEncoding() == null ? "UTF-8" : config.getEncoding();
		List<List<Serializable>> rows = new ArrayList<>();
		try (Reader in = new BufferedReader(new InputStreamReader(config.getUrl().openStream(), encoding))) {
			boolean skip = config instanceof LineBasedStreamDataSourceReaderConfiguration && ((LineBasedStreamDataSourceReaderConfiguration) config).isSkipFirstRow();
			while (config.getMaxRows() <= 0 || rows.size() < config.getMaxRows()) {
				List<Serializable> row = nextRow(in, config);
				if (row == null) {
					break;
				}
				if (!skip) {
					rows.add(row);
				}
				skip = false;
			}
		} catch (IOException e) {
			throw new DataSourceException(e.getMessage(), e);
		}
		return rows;
	}

	private List<Serializable> nextRow(Reader in, StreamDataSourceReaderConfiguration config) throws IOException {
		if (config instanceof CSVSchema) {
			CSVSchema csv = (CSVSchema) config;
			String record = readRecord(in, csv.getLineSeparator(), 0);
			// A qualified value may hold line breaks: the record goes on while a qualifier is open.
			while (record != null && csv.getTextQualifier() != '\0' && record.chars().filter(c -> c == csv.getTextQualifier()).count() % 2 == 1) {
				String more = readRecord(in, csv.getLineSeparator(), 0);
				if (more == null) {
					break;
				}
				record += "\n" + more;
			}
			return record == null ? null : split(record, csv.getDelimiter(), csv.getTextQualifier());
		}
		FWSchema fw = (FWSchema) config;
		String record = config instanceof LSSchema ? readRecord(in, ((LSSchema) config).getLineSeparator(), 0) : readRecord(in, null, fw.getRecordLength());
		if (record == null) {
			return null;
		}
		List<Serializable> row = new ArrayList<>();
		for (Field field : fw.getFields()) {
			int start = Math.min(record.length(), Math.max(0, ((FWField) field).getStartPosition() - 1));
			row.add(record.substring(start, Math.min(record.length(), start + ((FWField) field).getLength())));
		}
		return row;
	}

	/** The next record of the given length, or up to the separator (any line break where null). */
	private String readRecord(Reader in, String separator, int length) throws IOException {
		StringBuilder record = new StringBuilder();
		int c;
		while ((c = in.read()) != -1) {
			record.append((char) c);
			if (length > 0 ? record.length() == length : separator != null ? endsWith(record, separator) : c == '\n' || c == '\r') {
				if (length > 0) {
					return record.toString();
				}
				if (separator == null && c == '\r') {
					in.mark(1);
					if (in.read() != '\n') {
						in.reset();
					}
				}
				return record.substring(0, record.length() - (separator == null ? 1 : separator.length()));
			}
		}
		return record.length() == 0 ? null : record.toString();
	}

	private boolean endsWith(StringBuilder record, String separator) {
		int start = record.length() - separator.length();
		return start >= 0 && record.indexOf(separator, start) == start;
	}

	private List<Serializable> split(String record, char delimiter, char qualifier) {
		List<Serializable> values = new ArrayList<>();
		StringBuilder value = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < record.length(); i++) {
			char c = record.charAt(i);
			if (qualifier != '\0' && c == qualifier) {
				if (quoted && i + 1 < record.length() && record.charAt(i + 1) == qualifier) {
					value.append(c);
					i++;
				} else {
					quoted = !quoted;
				}
			} else if (c == delimiter && !quoted) {
				values.add(value.toString());
				value.setLength(0);
			} else {
				value.append(c);
			}
		}
		values.add(value.toString());
		return values;
	}
}
