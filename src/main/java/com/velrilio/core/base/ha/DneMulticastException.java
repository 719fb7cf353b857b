/*
 * Checked exception for the multicast code; the receiver and sender wrap lookup, socket and
 * reflection failures in it as the cause.
 */
package com.velrilio.core.base.ha;

public class DneMulticastException extends Exception {

	private static final long serialVersionUID = 1L;

	public DneMulticastException() {
		super();
	}

	public DneMulticastException(String message) {
		super(message);
	}

	public DneMulticastException(Throwable cause) {
		super(cause);
	}

	public DneMulticastException(String message, Throwable cause) {
		super(message, cause);
	}

}
