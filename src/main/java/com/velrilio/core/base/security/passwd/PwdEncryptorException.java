/*
 * Unchecked exception for password encryption failures; each constructor passes its message and
 * cause straight to RuntimeException.
 */
package com.velrilio.core.base.security.passwd;

public class PwdEncryptorException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public PwdEncryptorException() {
		super();
	}


	public PwdEncryptorException(String msg) {
		super(msg);
	}

	public PwdEncryptorException(Throwable cause) {
		super(cause);
	}

	public PwdEncryptorException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
