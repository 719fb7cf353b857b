package com.velrilio.push.agent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrilio.push.agent.util.ServerTool;

/**
 * 用于设置APP的package
 */
public class DnePackageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String dne = intent.getStringExtra("dne");
		String[] datas = dne.split(":");
		
		ServerTool.setAppPackage(datas[0], datas[1]);
	}

}
