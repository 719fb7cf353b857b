/*
 * Schedules a Service to be started through AlarmManager on the elapsed-realtime clock with
 * wakeup, either repeatedly every given number of seconds or once after a delay.
 */
package com.zensaria.raider.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/*
 * 轮询工具类：用AlarmManager定时启动Service
 */
public class PollingUtils {

	/*
	 * 每隔seconds秒以action启动一次cls服务；第一次在一个间隔之后，调用方已先启动过服务。
	 * 同一cls和action再次调用时替换原来的定时。
	 */
	public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		// Request code 0 with FLAG_UPDATE_CURRENT makes a later call for the same cls and action
		// match this PendingIntent instead of creating a second one, and that is how the new alarm
		// replaces the old.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The 1000L multiplier makes the product a long, so seconds = 3,000,000 gives
		// 3,000,000,000 ms instead of overflowing int.
		long interval = seconds * 1000L;
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + interval, interval, pendingIntent);
	}

	/*
	 * seconds秒后触发一次pendingIntent；同一pendingIntent的旧定时被替换。
	 */
	public static void startOncePollingService(Context context, int seconds, PendingIntent pendingIntent) {
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + seconds * 1000L, pendingIntent);
	}
}
