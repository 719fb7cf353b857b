package com.velrilio.core.base.security.passwd;

/**
 * Base64 without line breaks, as sent in URLs and keys.
 */
public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
	}
}
