/*
 * Periodic check that keeps multicast and P2P running only on Wi-Fi or Ethernet. On mobile data,
 * or with no network, it stops both. Otherwise it starts them when the multicast side reports
 * stopped, then broadcasts a restore intent.
 */
package com.velrilio.core.base.ha;

import android.content.Intent;

import com.velrilio.core.base.ha.p2p.DneP2pFactory;
import com.velrilio.core.base.system.SystemUtil;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.util.TimerTask;

/**
 * <p>
 * DNE 组播任务
 * </p>
 */
public class DneMulticastTask extends TimerTask {
	private static final Logger _log = LoggerFactory
			.getLogger(DneMulticastTask.class);

	@Override
	public void run() {
		boolean connect = SystemUtil.isMobileConnected();
		// When isMobileConnected reports true, both are stopped even if Wi-Fi is also up.
		if (connect) {
			try {
				DneMulticastFactory.stop();
				DneP2pFactory.stop();
			} catch (DneMulticastException e) {
				_log.error(e, e);
			}
		} else {
			connect = SystemUtil.isWifiConnected();
			if (!connect) {
				connect = SystemUtil.isEthernet();
			}
			if (!connect) {
				try {
					DneMulticastFactory.stop();
					DneP2pFactory.stop();
				} catch (DneMulticastException e) {
					_log.error(e, e);
				}
			} else {
				// Looks up the local IP address before any start; the return value is discarded.
				SystemUtil.getLocalIpAddress(true);

				if (DneMulticastFactory.isStop()) {
					_log.debug("Multcast Agent Starting ");
					try {
						DneMulticastFactory.start();
						DneP2pFactory.start();
						_log.debug("Multcast Agent Start success ");
						Intent intent = new Intent();
						intent.setAction("com.velrilio.multicast.restore");
						SystemUtil.getContext().sendBroadcast(intent);
					} catch (DneMulticastException e) {
						_log.error("Multcast Agent Start failed ");
						// Each stop has its own try, so a failure in one still lets the other run.
						try {
							DneMulticastFactory.stop();
						} catch (DneMulticastException e1) {
							_log.error(e1, e1);
						}
						try {
							DneP2pFactory.stop();
						} catch (DneMulticastException e1) {
							_log.error(e1, e1);
						}
					}
				} else {
					_log.debug("Multcast Agent Started ");
				}

			}
		}
	}
}
