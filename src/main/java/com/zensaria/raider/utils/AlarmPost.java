/*
 * Schedules a one-shot start of MainService with the given action, carrying the uid from an
 * AdvanceHeaderInfo, after a delay given in minutes.
 */
package com.zensaria.raider.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zensaria.raider.MainService;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;

public class AlarmPost {
	
	/*
	 * advance :数据结构体，需要里面的UID 
	 * Context： context
	 * action：这个服务的名字
	 * Time： 时间，单位是（分钟）
	 */
	public void alarmPost(AdvanceHeaderInfo advance,Context context,String action,int time){
		// Nothing is scheduled when advance is null or its uid is null, empty or only whitespace.
		if(advance!=null){
				if (advance.getUid() != null
						&& !advance.getUid().trim()
								.equalsIgnoreCase("")) {
					Intent intent = new Intent(context, MainService.class);
					intent.putExtra(Strs.UID, advance.getUid());
					intent.setAction(action);
					// With request code 0 and FLAG_UPDATE_CURRENT, a later call that matches an
					// existing PendingIntent for the same action replaces its uid extra instead of
					// creating a second one.
					PendingIntent pendingIntent = PendingIntent.getService(
							context, 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					// The minutes are multiplied by 60 before being passed on, so a time of 5
					// becomes 300.
					PollingUtils.startOncePollingService(context, (time * 60),
							pendingIntent);
				}
			}
	}
}
