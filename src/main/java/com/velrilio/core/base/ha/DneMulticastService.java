/*
 * Android service that, when multicast is enabled, runs DneMulticastTask on a timer to start or
 * stop multicast and P2P as connectivity changes. It stops both when the service is destroyed.
 */
package com.velrilio.core.base.ha;

import android.content.Intent;

import com.velrilio.core.base.ha.p2p.DneP2pFactory;
import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.start.DneBaseMainService;
import com.velrilio.core.base.system.SystemUtil;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.util.Timer;

/**
 * <p>
 * DNE 组播服务
 * </p>
 */
public class DneMulticastService extends DneBaseMainService {

	private static Logger _log = LoggerFactory
			.getLogger(DneMulticastService.class);

	private Timer timer;

	public DneMulticastService() {
		super();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks Android to recreate the service if it is killed.
		return START_STICKY;
	}

	@Override
	public void doCreate() {
		if (DneMulticast.enabled) {
			SystemUtil.init(this);
			// 启动Multicast
			timer = new Timer();
			// The defaults give a first run after one second, then one every 600000 ms (ten
			// minutes). A non-numeric property throws NumberFormatException.
			int delay = Integer.valueOf(PropsUtil.get(
					"multicast.agent.delay", "1000"));
			int period = Integer.valueOf(PropsUtil.get(
					"multicast.agent.period", "600000"));
			timer.schedule(new DneMulticastTask(), delay, period);
		}
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		try {
			// If the multicast stop throws, the P2P stop is skipped.
			DneMulticastFactory.stop();
			DneP2pFactory.stop();
		} catch (DneMulticastException e) {
			_log.debug("open Multicast fail");
		}
		super.onDestroy();
	}

}
