package com.velrilio.core.base.network.exception;

/**
 * Checked exception for a request that could not reach the server or whose reply could not be
 * trusted.
 */
public class NetworkException extends Exception {

	/**
	 * Carries only a message; no cause is kept.
	 */
	public NetworkException(String detailMessage) {
		super(detailMessage);
	}
}
