package com.velrilio.core.base.security.passwd;

public interface Digester {

	String DIGEST_ALGORITHM = "SHA";

	String ENCODING = "UTF-8";


	String digest(String plainText);
	
	/**
	 * Digest the given input with the specified salt.
	 * 
	 * @param plainText
	 *            the text to be digested
	 * @param salt
	 *            the salt to use for the digest algorithm
	 * @return the digested string
	 */
	String digest(String plainText, String salt);

}
