/*
 * Checked exception with pass-through constructors; OfflineTaskExecutor catches it like the other
 * send errors, raising the fail count and reporting code 1.
 */
package com.velrilio.core.base.network.exception;

/**
 * 系统运行错误异常
 * 
 * 
 */
public class SystemServerErrorException extends Exception {

	public SystemServerErrorException() {
		super();
	}

	public SystemServerErrorException(String detailMessage) {
		super(detailMessage);
	}

	public SystemServerErrorException(Throwable throwable) {
		super(throwable);
	}

	public SystemServerErrorException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
