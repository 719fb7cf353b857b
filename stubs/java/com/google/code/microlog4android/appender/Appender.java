/*
 * Stand-in for microlog4android's Appender: where a logger writes its lines.
 */
package com.google.code.microlog4android.appender;

public interface Appender {

	void doLog(String tag, String level, String message);
}
