package com.velrilio.core.base.util;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers.
 */
public class StringUtil {

	/**
	 * Splits a comma-separated list.
	 */
	public static String[] split(String s) {
		return split(s, ",");
	}

	/**
	 * Splits s at each occurrence of the literal delimiter (not a regular expression).
	 * A null or empty string gives an empty array.
	 */
	public static String[] split(String s, String delimiter) {
		if (s == null || s.length() == 0) {
			return new String[0];
		}
		List<String> parts = new ArrayList<String>();
		int start = 0;
		int pos;
		// Adjacent or trailing delimiters give empty parts: "a,,b," gives "a", "", "b", "".
		while ((pos = s.indexOf(delimiter, start)) >= 0) {
			parts.add(s.substring(start, pos));
			start = pos + delimiter.length();
		}
		// The text after the last delimiter, or the whole string when there is none.
		parts.add(s.substring(start));
		return parts.toArray(new String[parts.size()]);
	}
}
