/*
 * Wipes the kernel's stored data when the erase broadcast arrives. It deletes the DNE_KERNEL.db
 * file and the sn.key private file, then hands over to the subclass's erasePrivateData for
 * app-specific data.
 */
package com.velrilio.core.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrilio.core.base.file.FileUtil;

public abstract class DneEraseBroadcaseReceiver extends BroadcastReceiver 
{
	/**
	 * 接收擦除广播
	 */
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		//擦除基础数据
		String filePath = context.getDatabasePath("DNE_KERNEL.db").getPath();
		FileUtil.delete(filePath);
		
		//擦除设备ID
		context.deleteFile("sn.key");
		
		//擦除数据
		erasePrivateData(context);
	}
	/**
	 * 擦除私有数据
	 */
	public abstract void erasePrivateData(Context context);
}
