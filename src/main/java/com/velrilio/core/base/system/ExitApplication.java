package com.velrilio.core.base.system;

import java.util.LinkedList;
import java.util.List;

import android.app.Activity;

/**
 * Keeps the open activities so that the application can close them all at once.
 */
public class ExitApplication {

	private static ExitApplication instance = new ExitApplication();

	/**
	 * An activity stays in this list until exit(), as nothing else removes it.
	 */
	private List<Activity> activities = new LinkedList<Activity>();

	public static ExitApplication getInstance() {
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	public synchronized void exit() {
		// finish() only asks each activity to close; the list is cleared after all have been
		// asked.
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
