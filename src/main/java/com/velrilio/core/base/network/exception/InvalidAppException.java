/*
 * Checked exception with four pass-through constructors; OfflineTaskExecutor treats it as a send
 * failure that raises the task's fail count.
 */
package com.velrilio.core.base.network.exception;

public class InvalidAppException extends Exception {

	public InvalidAppException() {
		super();
	}

	public InvalidAppException(String detailMessage) {
		super(detailMessage);
	}

	public InvalidAppException(Throwable throwable) {
		super(throwable);
	}

	public InvalidAppException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
