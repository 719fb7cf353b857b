/*
 * Reacts to a push notice by fetching the pending messages. processMsg(String) logs the payload
 * and calls getData, which posts the aid property and the device IMEI to the push sync URL through
 * HttpUtil. The listener's after callback walks body.val, builds a MessageInfo from each entry's
 * msg, date, tag, code and type fields, and passes order-type messages to a CommandMessageEngine
 * for broadcasting. illumeScreen separately turns the screen on for a short time.
 */
package com.zensaria.raider.message;

import android.content.Context;
import android.os.PowerManager;

import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.core.base.util.Validator;
import com.velrilio.push.agent.message.MessageEngine;
import com.velrilio.push.agent.message.MessageInfo;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.constance.Urls;
import com.zensaria.raider.utils.HttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RaiderMessageEngine implements MessageEngine {
	Logger _log = LoggerFactory.getLogger(RaiderMessageEngine.class);

	public void getData() {
		try {
			JSONObject params = new JSONObject();
			params.put("aid", PropsUtil.get(Strs.AID));
			params.put("sid", SystemUtil.getImei());

			// The host comes from the Strs.PUSH property and the path from Urls.PUSH_SYNCMSG.
			String url = PropsUtil.get(Strs.PUSH) + Urls.PUSH_SYNCMSG;
			HttpUtil http = new HttpUtil(url, params, null, false, null, null);

			http.setListener(new HttpUtil.HttpListener() {
				@Override
				public void before() {

				}

				@Override
				public void after(JSONObject result) {
					_log.debug(result.toString());
					try {
						// A missing status or body, or an entry with a badly typed field, throws a
						// JSONException that is caught below, and the remaining entries are
						// dropped.
						if (result.getBoolean("status")) {// 成功，集合不为空
							JSONObject body = result.getJSONObject("body");
							// One engine serves the whole batch; entries without a type are
							// skipped.
							CommandMessageEngine orderEngine = new CommandMessageEngine();
							if (body.has("val")) {
								JSONArray array = body.getJSONArray("val");
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObj = array.getJSONObject(i);
									MessageInfo message = new MessageInfo();
									if (jsonObj.has("msg")){
										message.setMsgBody(jsonObj.getString("msg"));
									}
									
									if (jsonObj.has("date"))
										message.setDate(jsonObj.getLong("date"));
									if (jsonObj.has("tag"))
										message.setTag(jsonObj.getString("tag"));
									if (jsonObj.has("code"))
										message.setMsgCode(jsonObj
												.getString("code"));
									if (jsonObj.has("type"))
										message.setMsgType(jsonObj
												.getInt("type"));
									// Throwable is caught for each message, so a failed dispatch,
									// such as a non-numeric code, does not stop the loop.
									try {
										if (Validator.isNotNull(message
												.getMsgType())) {
											if (message.getMsgType().intValue() == MessageInfo.MSG_TYPE_ORDER.intValue()) {
												orderEngine
														.processMsg(message);
											}
										}
									} catch (Throwable e) {
										_log.error(message.getMsgType());
										_log.error(e, e);
									}

								}
							}

						}
					} catch (JSONException e) {
						_log.error(e, e);
					}
				}
			});
			// Starts the request; the result arrives later through after.
			http.execute();
		} catch (JSONException e) {
			_log.error(e, e);
		}
	}

	@Override
	public void processMsg(String msg) {
		_log.debug("messageEngine：收到推送消息：" + msg);
		this.getData();
	}
	
	/**
	 * 强制唤醒屏幕
	 */
	public static void illumeScreen(){
		PowerManager pm = (PowerManager) SystemUtil.getContext()
				.getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. No reference to
		// the lock is kept, so it is acquired with a timeout that releases it after 10 seconds.
		PowerManager.WakeLock wl = pm.newWakeLock(
				(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP),
				"bright");
		wl.acquire(10 * 1000);
	}
}
