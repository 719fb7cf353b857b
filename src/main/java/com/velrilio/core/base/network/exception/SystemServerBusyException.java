/*
 * Checked exception whose constructors only forward message and cause; OfflineTaskExecutor counts
 * it as a send failure and may waste the task.
 */
package com.velrilio.core.base.network.exception;

/**
 * 服务器忙异常
 * 
 * 
 */
public class SystemServerBusyException extends Exception {

	public SystemServerBusyException() {
		super();
	}

	public SystemServerBusyException(String detailMessage) {
		super(detailMessage);
	}

	public SystemServerBusyException(Throwable throwable) {
		super(throwable);
	}

	public SystemServerBusyException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
