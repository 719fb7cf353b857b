/*
 * Logs every uncaught exception and then passes it on to the handler that was the default before
 * any DneCrashHandler was created.
 */
package com.velrilio.core.base.exception;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

public class DneCrashHandler implements Thread.UncaughtExceptionHandler {

	private static final Logger _log = LoggerFactory.getLogger(DneCrashHandler.class);

	/**
	 * The handler installed before the first DneCrashHandler, which ends the process.
	 */
	private final Thread.UncaughtExceptionHandler defaultHandler;

	public DneCrashHandler() {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// If the current default is already a DneCrashHandler, its saved handler is reused, so
		// creating several never chains one DneCrashHandler to another.
		defaultHandler = current instanceof DneCrashHandler ? ((DneCrashHandler) current).defaultHandler : current;
	}

	/**
	 * 未捕获的异常处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) 
	{
		_log.error(ex, ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

}
