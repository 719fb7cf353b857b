package com.velrilio.core.base.util;

/**
 * Null, blank and number checks on strings and objects.
 */
public class Validator {

	/**
	 * A string is null when it is null, empty after trimming, or the text "null".
	 */
	public static boolean isNull(String s) {
		return s == null || s.trim().length() == 0 || "null".equals(s.trim());
	}

	public static boolean isNotNull(String s) {
		return !isNull(s);
	}

	public static boolean isNull(Object o) {
		// Strings follow the string rule, so blank text and "null" count as null.
		if (o instanceof String) {
			return isNull((String) o);
		}
		return o == null;
	}

	public static boolean isNotNull(Object o) {
		return !isNull(o);
	}

	public static boolean isDouble(String s) {
		if (isNull(s)) {
			return false;
		}
		try {
			// Accepts whatever Double.parseDouble does, such as "1e3" or "NaN".
			Double.parseDouble(s.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * True when the string holds only digits.
	 */
	public static boolean isNumber(String s) {
		// Signs, decimal points and inner spaces fail; only surrounding spaces are trimmed.
		return isNotNull(s) && s.trim().matches("[0-9]+");
	}
}
