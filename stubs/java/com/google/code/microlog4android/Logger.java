/*
 * Stand-in for microlog4android's Logger (no registry serves that library): a logger that hands
 * each message to android.util.Log and to the appenders of the root logger.
 */
package com.google.code.microlog4android;

import java.util.ArrayList;
import java.util.List;

import com.google.code.microlog4android.appender.Appender;

public class Logger {

	private final String tag;
	private final List<Appender> appenders;

	Logger(String tag, List<Appender> appenders) {
		this.tag = tag;
		this.appenders = appenders;
	}

	public void debug(Object message) { log(android.util.Log.DEBUG, "DEBUG", message, null); }
	public void debug(Object message, Throwable t) { log(android.util.Log.DEBUG, "DEBUG", message, t); }
	public void info(Object message) { log(android.util.Log.INFO, "INFO", message, null); }
	public void info(Object message, Throwable t) { log(android.util.Log.INFO, "INFO", message, t); }
	public void warn(Object message) { log(android.util.Log.WARN, "WARN", message, null); }
	public void warn(Object message, Throwable t) { log(android.util.Log.WARN, "WARN", message, t); }
	public void error(Object message) { log(android.util.Log.ERROR, "ERROR", message, null); }
	public void error(Object message, Throwable t) { log(android.util.Log.ERROR, "ERROR", message, t); }

	public void addAppender(Appender appender) {
		appenders.add(appender);
	}

	public int getNumberOfAppenders() {
		return appenders.size();
	}

	public Appender getAppender(int index) {
		return appenders.get(index);
	}

	private void log(int priority, String level, Object message, Throwable t) {
		String text = String.valueOf(message);
		if (t != null) {
			text = text + '\n' + android.util.Log.getStackTraceString(t);
		}
		android.util.Log.println(priority, tag, text);
		for (Appender appender : new ArrayList<Appender>(appenders)) {
			appender.doLog(tag, level, text);
		}
	}
}
