package com.velrilio.core.base.exception;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

public class DneCrashHandler implements Thread.UncaughtExceptionHandler {

	private static final Logger _log = LoggerFactory.getLogger(DneCrashHandler.class);
	/**
	 * 未捕获的异常处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) 
	{
		_log.error(ex, ex);
	}

}
