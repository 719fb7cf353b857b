package com.velrilio.push.agent.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.start.DneBaseMainService;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.core.base.util.Validator;
import com.velrilio.push.agent.engine.PushAgentEngine;
import com.velrilio.push.agent.engine.PushAgentEngineTask;
import com.velrilio.push.agent.monitor.SmsMonitor;

import java.util.Timer;

/**
 * 推送服务
 */
public class DnePushAgentService extends DneBaseMainService {
	
	private PushAgentEngineTask pushTask = null; 

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 核心服务模块主入口
	 */
	@Override
	public void doCreate() {
		
		SystemUtil.init(this);
		
		String numbers = PropsUtil.get("push.agent.sender.number");
		if(Validator.isNotNull(numbers)){
			//初始化短信监控服务
			SmsMonitor sm = new SmsMonitor(new Handler(Looper.getMainLooper()),getApplicationContext());
			Uri uri = Uri.parse("content://sms/");
			getContentResolver().registerContentObserver(uri, true, sm);
		}
		
		String agentNo = SystemUtil.getImei()+"_"+SystemUtil.getAppId();
		
		//初始化
		PushAgentEngine.init(agentNo, agentNo);
		
		//初始化推送代理引擎
		Timer timer = new Timer();
		int delay = Integer.valueOf(PropsUtil.get("push.agent.delay", "1000"));
		int period = Integer.valueOf(PropsUtil.get("push.agent.period", "600000"));
		
		pushTask = new PushAgentEngineTask();
		
		timer.schedule(pushTask, delay,period);
	}
	
	/**
	 * 核心服务模块销毁
	 */
	@Override
	public void onDestroy() {
		PushAgentEngine.destroy();
		// pushTask is made in doCreate, which a service destroyed before its token never ran
		if (pushTask != null) {
			pushTask.cancel();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
	
}
