package com.velrilio.core.base.thread;

import java.lang.reflect.Method;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

/**
 * A task that calls a public method of a target by name and is registered with the thread group
 * of DneTaskExecutor as soon as it is made.
 */
public class DneThread implements Runnable {

	private static final Logger _log = LoggerFactory.getLogger(DneThread.class);

	private final Object target;
	private final String methodName;
	private final Object[] args;

	public DneThread(String threadGroup, Object target, String methodName, Object[] args) {
		this.target = target;
		this.methodName = methodName;
		this.args = args == null ? new Object[0] : args;
		// The fields are set first, so the task is complete by the time it is registered.
		DneTaskExecutor.regist(threadGroup, this);
	}

	public void run() {
		try {
			for (Method method : target.getClass().getMethods()) {
				// Matches by name and argument count only. With overloads, the first one found is
				// called, and getMethods gives no fixed order.
				if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
					method.invoke(target, args);
					return;
				}
			}
			_log.error("no method " + methodName + " on " + target.getClass().getName());
		} catch (Exception e) {
			// Failures, including exceptions thrown by the called method, are logged and not
			// rethrown.
			_log.error(e, e);
		}
	}
}
