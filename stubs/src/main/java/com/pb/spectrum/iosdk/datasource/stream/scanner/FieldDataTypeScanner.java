// Stand-in for the host's data-type detection: the type of each column of the previewed rows,
// one of integer, double, boolean, date (in the conversion configuration's date pattern) and
// string. Blank values say nothing; integer and double columns together are double.
package com.pb.spectrum.iosdk.datasource.stream.scanner;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

public class FieldDataTypeScanner {

	public List<String> detectFieldDataType(List<List<Serializable>> rows, String datePattern) {
		List<String> types = new ArrayList<>();
		for (List<Serializable> row : rows) {
			for (int column = 0; column < row.size(); column++) {
				if (types.size() == column) {
					types.add(null);
				}
				String value = row.get(column) == null ? "" : row.get(column).toString().trim();
				if (!value.isEmpty()) {
					types.set(column, widen(types.get(column), typeOf(value, datePattern)));
				}
			}
		}
		types.replaceAll(type -> type == null ? "string" : type);
		return types;
	}

	private String widen(String type, String other) {
		if (type == null || type.equals(other)) {
			return other;
		}
		boolean numbers = (type + other).matches("integerdouble|doubleinteger");
		return numbers ? "double" : "string";
	}

	private String typeOf(String value, String datePattern) {
		if (value.matches("[-+]?\\d+")) {
			return "integer";
		}
		if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
			return "boolean";
		}
		try {
			new BigDecimal(value);
			return "double";
		} catch (NumberFormatException e) {
			// not a number
		}
		try {
			LocalDate.parse(value, DateTimeFormatter.ofPattern(datePattern));
			return "date";
		} catch (DateTimeParseException e) {
			return "string";
		}
	}
}
