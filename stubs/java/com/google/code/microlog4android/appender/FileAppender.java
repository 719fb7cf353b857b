/*
 * Stand-in for microlog4android's FileAppender: appends each line to a log file.
 */
package com.google.code.microlog4android.appender;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileAppender implements Appender {

	private final File logFile;

	public FileAppender(File logFile) {
		this.logFile = logFile;
	}

	public File getLogFile() {
		return logFile;
	}

	public synchronized void doLog(String tag, String level, String message) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
		try {
			FileWriter writer = new FileWriter(logFile, true);
			try {
				writer.write(time + " " + level + " [" + tag + "] " + message + "\n");
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			android.util.Log.e("FileAppender", "cannot write " + logFile, e);
		}
	}
}
