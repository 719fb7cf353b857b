/*
 * Receiver that hands a JSON command from the DneBroadCast extra to a CommandExecutor class named
 * by the dne.ext.biz.command.executor property.
 */
package com.velrilio.core.base.start;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrilio.core.base.command.CommandExecutor;
import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	消息为JSON：{cd:指令} {body:数据体}，交由配置的业务指令执行器处理
 */
public class DneBizCommandBroadcast extends BroadcastReceiver{
	private static  final Logger _log = LoggerFactory.getLogger(DneBizCommandBroadcast.class);
	@Override
	public void onReceive(Context con, Intent intent) {
		String message=intent.getStringExtra("DneBroadCast");
		try {
			JSONObject json=new JSONObject(message);
			String cd=json.getString("cd");
			// A missing cd or body key throws JSONException, which is logged, and nothing runs.
			String body=json.getString("body");
			String clazzName=PropsUtil.get("dne.ext.biz.command.executor");
			// With no executor class configured, the message is parsed but then dropped.
			if(!Validator.isNull(clazzName)){
				// A new executor is created by reflection for every broadcast, so the class needs
				// a public no-argument constructor, and instance state does not carry over between
				// messages.
				CommandExecutor bizCommand=(CommandExecutor) Class.forName(clazzName).newInstance();
				bizCommand.execute(cd, body);
			}
		} catch (JSONException e) {
			_log.error(e, e);
		} catch (ClassNotFoundException e) {
			_log.error(e, e);
		} catch (IllegalAccessException e) {
			_log.error(e, e);
		} catch (InstantiationException e) {
			_log.error(e, e);
		}
	}
}
