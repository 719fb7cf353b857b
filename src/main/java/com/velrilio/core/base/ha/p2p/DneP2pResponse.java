/*
 * Carries the reply of one point-to-point send: a status code, a result body and a message, turned
 * into and out of a JSON object with the keys st, body and msg. The string constants are the
 * status codes the sender puts in st. The two resend settings are read from properties once, when
 * the class loads, and default to 5 tries and 1000 ms.
 */
package com.velrilio.core.base.ha.p2p;

import com.velrilio.core.base.ha.DneDataPacketException;
import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.util.GetterUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * p2p response body，标识数据发送的响应包主体
 * 
 */
public class DneP2pResponse {
	/**
	 * 响应正常
	 */
	public static final String response_ok = "ok";
	/**
	 * 响应被停止，server已被客户端关闭
	 */
	public static final String response_stop = "stop";
	/**
	 * 集群中无法找到指定查询的节点
	 */
	public static final String response_not_found_error = "not_found_error";
	/**
	 * server与client连接错误
	 */
	public static final String response_connection_error = "connection_error";
	/**
	 * 集群发送错误，目标地址错误
	 */
	public static final String response_multicast_error = "multicast_error";

	/**
	 * 数据未发送成功时，再次尝试发送次数，默认5次
	 */
	public static final int failed_resend_count = GetterUtil.getInteger(
			PropsUtil.get("multicast.failed.resend.count"), 5);
	/**
	 * 数据未发送成功时，再次尝试发送的时间间隔（毫秒），默认1000
	 */
	public static final int failed_resend_time = GetterUtil.getInteger(
			PropsUtil.get("multicast.failed.resend.time"), 1000);
	/**
	 * 响应状态
	 */
	private String st;
	/**
	 * 响应主体内容，发送后响应的结果数据
	 */
	private String body;
	/**
	 * 响应消息体，发送后的提示消息
	 */
	private String msg;

	public DneP2pResponse() {
	}

	/**
	 * Each key is read only when present, so an absent key leaves its field null. Any failure,
	 * such as input that is not a JSON object (for example the bare word ok), is rethrown as a
	 * DneDataPacketException that carries the whole input.
	 */
	public DneP2pResponse(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("st")) {
				st = jsonObject.getString("st");
			}
			if (jsonObject.has("body")) {
				body = jsonObject.optString("body");
			}
			if (jsonObject.has("msg")) {
				msg = jsonObject.optString("msg");
			}
		} catch (Exception e) {
			throw new DneDataPacketException("Invalid packet data : " + json);
		}
	}

	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	@Override
	public String toString() {
		// With org.json, putting a null value leaves the key out. A null field is therefore
		// missing from the output, and the parsing constructor turns it back into null, so a round
		// trip keeps nulls.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("st", st);
			jsonObject.put("body", body);
			jsonObject.put("msg", msg);
		} catch (JSONException e) {
			throw new DneDataPacketException(e);
		}
		return jsonObject.toString();
	}

}
