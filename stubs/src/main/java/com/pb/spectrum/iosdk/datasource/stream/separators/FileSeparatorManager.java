// Stand-in for the host's lists of field separators, record separators and text qualifiers, kept
// in memory and started with the usual ones. A separator is known by its value.
package com.pb.spectrum.iosdk.datasource.stream.separators;

import com.pb.spectrum.productsdk.api.separator.Separator;

import java.util.ArrayList;
import java.util.List;

public class FileSeparatorManager {

	private final List<Separator> fieldSeparators = separators("Comma", ",", "Tab", "\t", "Semicolon", ";", "Pipe", "|", "Space", " ");
	private final List<Separator> recordSeparators = separators("Line feed", "\n", "Carriage return and line feed", "\r\n", "Carriage return", "\r");
	private final List<Separator> textQualifiers = separators("Double quote", "\"", "Single quote", "'");

	private static List<Separator> separators(String... namesAndValues) {
		List<Separator> separators = new ArrayList<>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			Separator separator = new Separator();
			separator.setName(namesAndValues[i]);
			separator.setValue(namesAndValues[i + 1]);
			separators.add(separator);
		}
		return separators;
	}

	public List<Separator> getFieldSeparators() throws FileSeparatorManagerException {
		return new ArrayList<>(fieldSeparators);
	}

	public List<Separator> getRecordSeparators() throws FileSeparatorManagerException {
		return new ArrayList<>(recordSeparators);
	}

	public List<Separator> getTextQualifiers() throws FileSeparatorManagerException {
		return new ArrayList<>(textQualifiers);
	}

	public void saveFieldSeparator(Separator separator) throws FileSeparatorManagerException {
		save(fieldSeparators, separator);
	}

	public void saveRecordSeparator(Separator separator) throws FileSeparatorManagerException {
		save(recordSeparators, separator);
	}

	public void saveTextQualifier(Separator separator) throws FileSeparatorManagerException {
		save(textQualifiers, separator);
	}

	public void deleteFieldSeparator(Separator separator) throws FileSeparatorManagerException {
		delete(fieldSeparators, separator);
	}

	public void deleteRecordSeparator(Separator separator) throws FileSeparatorManagerException {
		delete(recordSeparators, separator);
	}

	public void deleteTextQualifier(Separator separator) throws FileSeparatorManagerException {
		delete(textQualifiers, separator);
	}

	/** A separator saved again under its value replaces the old one. */
	private void save(List<Separator> separators, Separator separator) throws FileSeparatorManagerException {
		delete(separators, separator);
		separators.add(separator);
	}

	private void delete(List<Separator> separators, Separator separator) throws FileSeparatorManagerException {
		if (separator == null || separator.getValue() == null || separator.getValue().isEmpty()) {
			throw new FileSeparatorManagerException("A separator needs a value");
		}
		separators.removeIf(known -> known.getValue().equals(separator.getValue()));
	}
}
