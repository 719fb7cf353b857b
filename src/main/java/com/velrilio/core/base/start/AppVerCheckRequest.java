/*
 * Asks the server whether the installed app version is current by posting the device id, app id
 * and version. It returns the server's JSON reply, or on failure a local JSON object that carries
 * an error status and message.
 */
package com.velrilio.core.base.start;

import com.velrilio.core.base.network.DneBaseClient;
import com.velrilio.core.base.network.DneNetworkFactory;
import com.velrilio.core.base.network.exception.InvalidAppException;
import com.velrilio.core.base.network.exception.NetworkException;
import com.velrilio.core.base.network.exception.SystemServerBusyException;
import com.velrilio.core.base.network.exception.SystemServerErrorException;
import com.velrilio.core.base.system.SystemUtil;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @todo检测应用版本 接收消息，是否需要升级 
 */
public class AppVerCheckRequest {
	private static final Logger _log = LoggerFactory.getLogger(AppVerCheckRequest.class);
	public JSONObject checkVer() {
		JSONObject result=new JSONObject();
		int st=0;
		String msg="";
		try {
			JSONObject con=new JSONObject();
			con.put("sid", SystemUtil.getImei());
			con.put("aid", SystemUtil.getAppId());
			con.put("ver", SystemUtil.getAppVer());
			DneBaseClient httpClient=DneNetworkFactory.getNetworkClient();
			// On success the server's reply is returned unchanged, so no st or msg is added to it;
			// if doPost throws, result stays the empty object created above.
			result=httpClient.doPost(SystemUtil.getMdmUrl() + "m_vercheck.action", con);
			return result;
		}catch (JSONException e) {
			_log.error(e,e);
			st=-1;
			msg=e.getMessage();
		} catch (NetworkException e) {
			_log.error(e,e);
			st=-1;
			msg=e.getMessage();
		}catch (InvalidAppException e) {
			_log.error(e,e);
			// The status codes chosen here are 4 for an invalid app, 5 for a busy server and -1
			// for each other caught failure.
			st=4;
			msg=e.getMessage();
		} catch (SystemServerBusyException e) {
			_log.error(e,e);
			st=5;
			msg=e.getMessage();
		} catch (SystemServerErrorException e) {
			_log.error(e,e);
			st=-1;
			msg=e.getMessage();
		}
		try {
			result.put("st", st);
			result.put("msg", msg);
		} catch (JSONException e2) {
		}
		return result;
	}
}
