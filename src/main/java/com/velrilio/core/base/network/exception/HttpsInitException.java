/*
 * Unchecked exception, so callers need not declare it; each of the four constructors forwards its
 * message and cause to RuntimeException.
 */
package com.velrilio.core.base.network.exception;

public class HttpsInitException extends RuntimeException {

	public HttpsInitException() {
	}

	public HttpsInitException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public HttpsInitException(String detailMessage) {
		super(detailMessage);
	}

	public HttpsInitException(Throwable throwable) {
		super(throwable);
	}

}
