/*
 * Encrypts bytes with the DneCryptionKey key and the configured cipher (AES by default) in CBC
 * mode with PKCS5 padding, mirroring DneDecryption. Without a key the input is returned unchanged.
 */
package com.velrilio.core.base.security.cryption;

import com.velrilio.core.base.props.PropsKeys;
import com.velrilio.core.base.props.PropsUtil;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DneEncryption {
	private static final Logger _log = LoggerFactory
			.getLogger(DneEncryption.class);

	public static byte[] encryption(final byte[] text) {
		byte[] encryptText = text;

		try {
			if (DneCryptionKey.getPrivateKey() != null) {
				String encryptionType = PropsUtil.get(
						PropsKeys.MOBILE_TEXT_ENCRYPTION_TYPE, "AES");

				byte[] encryptKey = DneCryptionKey.getPrivateKey();

				SecretKeySpec skeySpec = new SecretKeySpec(encryptKey,
						encryptionType);

				Cipher cipher = Cipher.getInstance(encryptionType
						+ "/CBC/PKCS5Padding");
				// The IV is the key itself, as in DneDecryption, so the same key bytes rebuild the
				// same IV for decryption.
				IvParameterSpec iv = new IvParameterSpec(encryptKey);

				cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

				encryptText = cipher.doFinal(text);
			}
		} catch (Exception e) {
			_log.error(e, e);
			// Callers can tell failure only by this empty array, since PKCS5 padding makes real
			// ciphertext at least one block long.
			encryptText = new byte[0];
		}
		return encryptText;
	}

}
