package com.velrilio.core.base.security.passwd;

import java.security.MessageDigest;

import com.velrilio.core.base.props.PropsKeys;
import com.velrilio.core.base.props.PropsUtil;

/**
 * One-way digest of a password. The algorithm is the passwords.encryption.algorithm setting
 * (SHA by default); the digest is written as hex when passwords.digest.encoding is "hex", as
 * Base64 otherwise.
 */
public class PwdEncryptor {

	public static String encrypt(String plainText) throws PwdEncryptorException {
		String algorithm = PropsUtil.get(PropsKeys.PASSWORDS_ENCRYPTION_ALGORITHM, Digester.DIGEST_ALGORITHM);
		try {
			byte[] digest = MessageDigest.getInstance(algorithm).digest(plainText.getBytes(Digester.ENCODING));
			if ("hex".equalsIgnoreCase(PropsUtil.get(PropsKeys.PASSWORDS_DIGEST_ENCODING))) {
				StringBuilder sb = new StringBuilder();
				for (byte b : digest) {
					sb.append(String.format("%02x", b & 0xff));
				}
				return sb.toString();
			}
			return Base64.encode(digest);
		} catch (Exception e) {
			throw new PwdEncryptorException(e);
		}
	}
}
