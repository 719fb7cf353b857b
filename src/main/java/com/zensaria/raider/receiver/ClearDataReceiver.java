/*
 * On any broadcast, schedules a wakeup alarm that starts MainService with the SETALARM action at
 * the next local midnight. It then records in the SETALARM preferences that the alarm is set. The
 * delay is computed from wall-clock time but added to time since boot, because the alarm uses the
 * ELAPSED_REALTIME_WAKEUP clock.
 */
package com.zensaria.raider.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.zensaria.raider.MainService;
import com.zensaria.raider.constance.Strs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ClearDataReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		AlarmManager mgr = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);  
		Intent i = new Intent(context,MainService.class);  
		i.setAction(Strs.SETALARM);  
		// Request code 0 with FLAG_UPDATE_CURRENT yields a matching PendingIntent on every
		// broadcast, so each set call replaces the earlier alarm rather than adding another.
		PendingIntent sender = PendingIntent.getService(context,0,i,PendingIntent.FLAG_UPDATE_CURRENT );  
		long firstime=SystemClock.elapsedRealtime();  
		// 在下一个零点触发，时间基准为开机时长
		mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime+getdiffTime(), sender);
		SharedPreferences sp = context.getSharedPreferences("SETALARM", context.MODE_PRIVATE);
		SharedPreferences.Editor  ed=sp.edit();
		ed.putBoolean("SETALARM", true);
		// commit writes the flag synchronously before onReceive returns.
		ed.commit();
	}

	/**
	 * Moves one day ahead, then zeroes hour, minute and second; the milliseconds of now are kept.
	 * For example, at 22:30:00.250 the target is 00:00:00.250 the next day, giving 5,400,000 ms.
	 */
	public long getdiffTime(){
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 1);
		Date d = cal.getTime();
		d.setHours(0);
		d.setMinutes(0);
		d.setSeconds(0);
		SimpleDateFormat sdf = new SimpleDateFormat(Strs.Y_M_D_H_M_S);
		sdf.format(d);
		Date nd = new Date();
		long l1 = d.getTime();
		long l2 = nd.getTime();
		long dif = l1 - l2;
		return dif;
	}

}
