package com.velrilio.push.agent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrilio.push.agent.service.DnePushAgentService;

/**
 * 用于开启push代理服务
 */
public class PushAgentStartReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context,
				DnePushAgentService.class);
        context.startService(i);
	}

}
