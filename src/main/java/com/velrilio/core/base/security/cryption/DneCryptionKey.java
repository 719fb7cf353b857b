/*
 * Holds the shared key bytes read by DneEncryption and DneDecryption; while null, both return
 * input unchanged.
 */
package com.velrilio.core.base.security.cryption;

public class DneCryptionKey {

	private static byte[] privateKey;

	public static byte[] getPrivateKey() {
		return privateKey;
	}

	public static void setPrivateKey(byte[] privateKey) {
		DneCryptionKey.privateKey = privateKey;
	}

}
