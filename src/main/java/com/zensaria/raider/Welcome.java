/*
 * A launch activity. doCreate schedules a one-shot wake-up alarm that sends Strs.SETALARM to
 * MainService at the next local midnight, then sets a SETALARM flag in this activity's
 * preferences. When the base class calls startupSuccess, a task posted with a 100 ms delay on the
 * main thread starts MainService, starts polling with the minute action, opens the login screen
 * and finishes this activity. A failure in either step is logged and the activity finishes.
 */
package com.zensaria.raider;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.velrilio.core.base.start.DneBaseMainActivity;
import com.velrilio.core.base.system.SystemUtil;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.login.ui.activity.UserloginActivity;
import com.zensaria.raider.utils.PollingUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Welcome extends DneBaseMainActivity {
	private static Logger _log = LoggerFactory.getLogger(Welcome.class);
	private ProgressDialog processBar;
	private SharedPreferences sp;

	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		try {
			//设置闹钟
			Context context = this.getApplicationContext();
			SystemUtil.init(context);
            SharedPreferences sp =  this.getPreferences(Context.MODE_PRIVATE);	
            sp.getBoolean("SETALARM", false);
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); 
            Intent intentMain = new Intent(context, MainService.class); 
            intentMain.setAction(Strs.SETALARM);
            // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every
            // launch, so mgr.set replaces any alarm already scheduled with it rather than adding a
            // second one.
            PendingIntent pendingIntent = PendingIntent.getService(context, 0, intentMain, PendingIntent.FLAG_UPDATE_CURRENT);
            //在下一个零点触发一次
            long triggerAtTime = SystemClock.elapsedRealtime();
            // The wall-clock gap is added to the elapsed-realtime clock. At 22:30 the gap is about
            // 5,400,000 ms, so the alarm fires about 1.5 hours later, and changing the system
            // clock afterwards does not move it.
            mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime + this.getdiffTime(), pendingIntent);
            SharedPreferences.Editor ed = sp.edit();
            //标记闹钟已设置
            ed.putBoolean("SETALARM", true);
            // commit writes synchronously on this thread before continuing.
            ed.commit();
		} catch (Exception e) {
			_log.error(e, e);
			finish();
		}
	}
	/**
	 * 当前时间到明天零点的毫秒数
	 */
	public long getdiffTime (){
		// Moves one day ahead and zeroes hours, minutes and seconds in local time, but keeps the
		// milliseconds. At 22:30:15.250 the target becomes 00:00:00.250 the next day, giving
		// 5,385,000 ms.
		Calendar cal = Calendar.getInstance();  
        cal.add(Calendar.DAY_OF_MONTH, 1);
        Date d= cal.getTime();
        d.setHours(0);
        d.setMinutes(0);
        d.setSeconds(0);
        SimpleDateFormat sdf= new SimpleDateFormat(Strs.Y_M_D_H_M_S);
        sdf.format(d);//时间格式化
        long s1 = d.getTime();
        long s2 = System.currentTimeMillis();
        long dif = s1-s2;
        return dif;
	}
	@Override
	protected void startupSuccess() {
		try {
			// If init throws, the activity logs the error, finishes and returns before the looper
			// check.
			init();
		} catch (Exception e) {
			_log.error(e, e);
			finish();
			return;
		}
		// A Looper is prepared only when the calling thread has none, since preparing twice on one
		// thread throws.
		Looper looper = Looper.myLooper();
		if (null == looper) {
			Looper.prepare();
		}
	}

	private void init() {

		// The handler is bound to the main looper, so run executes on the UI thread whichever
		// thread called init.
		Handler handler = new Handler(Looper.getMainLooper());

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(Welcome.this, MainService.class);
				startService(intent);
				PollingUtils.startPollingService(getApplicationContext(),
						60, MainService.class, Strs.POLLING_ACTION_MINUTE_EVERY);
				Intent in = new Intent(Welcome.this, UserloginActivity.class);
				startActivity(in);
				// Finishing removes Welcome, so pressing back from the login screen does not
				// return here.
				finish();

			}
		}, 100);

	}
}
