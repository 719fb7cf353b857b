/*
 * Stand-in for microlog4android's LoggerFactory: every logger shares the root logger's appenders.
 */
package com.google.code.microlog4android;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.code.microlog4android.appender.Appender;

public class LoggerFactory {

	private static final List<Appender> APPENDERS = new CopyOnWriteArrayList<Appender>();
	private static final Logger ROOT = new Logger("root", APPENDERS);

	public static Logger getLogger() {
		return ROOT;
	}

	public static Logger getLogger(Class<?> clazz) {
		return new Logger(clazz.getSimpleName(), APPENDERS);
	}
}
