/*
 * Downloads a configuration document on a background thread when the config broadcast arrives. The
 * document id comes from the fid extra and is appended to the server URL. InitConfigChecker writes
 * the result using the receiver's context, and afterSynConfig runs only if that write finished
 * without an IOException or HttpException.
 */
package com.velrilio.core.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrilio.core.base.start.InitConfigChecker;
import com.velrilio.core.base.system.SystemUtil;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.io.IOException;

import org.apache.http.HttpException;

public abstract class EngterConfigBroadcaseReceiver extends BroadcastReceiver 
{
	private static final Logger _log = LoggerFactory.getLogger(EngterConfigBroadcaseReceiver.class);
	
	/**
	 * 接收配置广播
	 */
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		final String fid = intent.getStringExtra("fid");
		final Context contextso = context;
		Thread t = new Thread()
		{
			@Override
			public void run() 
			{
				InitConfigChecker chc = new InitConfigChecker();
				try 
				{
					// With fid 42, the request goes to the server URL followed by doc?id=42.
					chc.writeConfig(SystemUtil.getMdmUrl()+"doc?id="+fid,contextso);
					afterSynConfig(contextso);
				} 
				catch (IOException e) 
				{
					_log.error(e, e);
				} 
				catch (HttpException e) 
				{
					_log.error(e, e);
				}
			}
		};
		t.start();
	}
	/**
	 * 配置文件同步后执行的操作
	 */
	public abstract void afterSynConfig(Context context);
	
}
