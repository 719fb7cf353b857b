/*
 * Every method returns a default, which is false or 0 unless one is given, when the text is not a
 * value.
 */
package com.velrilio.core.base.util;

/**
 * Reads values out of strings, with a default where the string is empty or not a value.
 */
public class GetterUtil {

	public static boolean getBoolean(String value) {
		return getBoolean(value, false);
	}

	public static boolean getBoolean(String value, boolean defaultValue) {
		if (Validator.isNull(value)) {
			return defaultValue;
		}
		value = value.trim();
		// Accepts true, yes and on in any case, and 1, after trimming; anything else, such as "y",
		// gives false rather than the default.
		return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes")
				|| value.equalsIgnoreCase("on") || value.equals("1");
	}

	public static int getInteger(String value) {
		return getInteger(value, 0);
	}

	public static int getInteger(String value, int defaultValue) {
		// A null value throws inside the try and so also gives the default, as does " 12x".
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static long getLong(String value) {
		return getLong(value, 0);
	}

	public static long getLong(String value, long defaultValue) {
		try {
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}
}
