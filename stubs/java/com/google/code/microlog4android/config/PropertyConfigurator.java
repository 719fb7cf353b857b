/*
 * Stand-in for microlog4android's PropertyConfigurator: gives the root logger a file appender
 * writing to the app's files folder, one file a day named log_yyyyMMdd.txt.
 */
package com.google.code.microlog4android.config;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;

import com.google.code.microlog4android.LoggerFactory;
import com.google.code.microlog4android.appender.FileAppender;

public class PropertyConfigurator {

	private final Context context;

	private PropertyConfigurator(Context context) {
		this.context = context;
	}

	public static PropertyConfigurator getConfigurator(Context context) {
		return new PropertyConfigurator(context);
	}

	public void configure() {
		String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
		File file = new File(context.getFilesDir(), "log_" + day + ".txt");
		LoggerFactory.getLogger().addAppender(new FileAppender(file));
	}
}
