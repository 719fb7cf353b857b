/*
 * Timer job that acts only when Wi-Fi or mobile data is up. If the push connection is not logged
 * in, it restarts PushAgentEngine, then registers the account on success or reports the returned
 * error code. When already online, it only re-registers the account.
 */
package com.velrilio.push.agent.engine;

import com.velrilio.core.base.system.SystemUtil;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.util.TimerTask;

public class PushAgentEngineTask extends TimerTask {

	private static final Logger _log = LoggerFactory.getLogger(PushAgentEngineTask.class);

	@Override
	public void run() {
		boolean connect = SystemUtil.isWifiConnected();
		if (!connect) connect = SystemUtil.isMobileConnected();
		if (connect) {
			boolean online = PushAgentEngine.testOnline();
			if (!online) {
				int code = PushAgentEngine.start();
				_log.debug("Push Agent Start, result code is " + code);
				if (code == PushAgentEngine.SUCCESS) {
					PushAgentEngine.updateAccount();
				} else {
					PushAgentEngine.reportPushError(code);
				}
			} else {
				_log.debug("Push Agent Connection, result code is " + online);
				PushAgentEngine.updateAccount();
			}
		}
	}
}
