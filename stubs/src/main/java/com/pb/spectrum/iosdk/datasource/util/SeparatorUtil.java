// Stand-in for the host SDK's separator helper: a separator is written in its hex form (0x002C,
// one 0x group a character), and read from that form, from its name (comma, tab, CRLF...) or
// as its own text.
package com.pb.spectrum.iosdk.datasource.util;

import java.util.Map;
import java.util.regex.Pattern;

public class SeparatorUtil {

	private static final Map<String, String> NAMES = Map.of("comma", ",", "tab", "\t", "space", " ", "semicolon", ";", "pipe", "|",
			"doubleQuote", "\"", "singleQuote", "'", "LF", "\n", "CR", "\r", "CRLF", "\r\n");
	private static final Pattern HEX = Pattern.compile("(0[xX]\\p{XDigit}{2,4})+");

	public static String charToHex(char c) {
		return String.format("0x%04X", (int) c);
	}

	public static String stringToHex(String text) {
		StringBuilder hex = new StringBuilder();
		for (char c : text.toCharArray()) {
			hex.append(charToHex(c));
		}
		return hex.toString();
	}

	public static String delimiterToString(String delimiter) {
		return toText(delimiter);
	}

	public static String textQualifierToString(String textQualifier) {
		return toText(textQualifier);
	}

	/** A missing or empty line separator stays null: any line break ends a line. */
	public static String lineSeparatorToString(String lineSeparator) {
		return lineSeparator == null || lineSeparator.isEmpty() ? null : toText(lineSeparator);
	}

	private static String toText(String separator) {
		if (NAMES.containsKey(separator)) {
			return NAMES.get(separator);
		}
		if (!HEX.matcher(separator).matches()) {
			return separator;
		}
		StringBuilder text = new StringBuilder();
		for (String code : separator.substring(2).split("0[xX]")) {
			text.append((char) Integer.parseInt(code, 16));
		}
		return text.toString();
	}
}
