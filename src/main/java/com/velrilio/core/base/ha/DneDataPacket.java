/*
 * Message exchanged over multicast, serialized as a JSON object with keys st, from, body, to, ip,
 * sn and apps. New packets default to type all, the device id from SystemUtil.getImei as sender,
 * the local IP and a fresh random UUID as sn; the string constructor parses received text, and
 * getData and toString produce the same JSON.
 */
package com.velrilio.core.base.ha;

import com.velrilio.core.base.system.SystemUtil;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DneDataPacket {

	private final static Logger _log = LoggerFactory
			.getLogger(DneDataPacket.class);

	private int st = DneMulticast.all;

	private String from = SystemUtil.getImei();

	private String to;

	private String ip = SystemUtil.getLocalIpAddress();

	private String sn = UUID.randomUUID().toString();

	private String body;
	
	private String appids;

	public DneDataPacket() {

	}

	public DneDataPacket(int st) {
		this.st = st;
	}

	public DneDataPacket(int st, String to) {
		this.st = st;
		this.to = to;
	}

	/**
	 * Absent st, from, body, to and apps keep their defaults, but absent ip and sn become null
	 * rather than this device's own values. Any parse failure becomes a DneDataPacketException
	 * carrying the raw text.
	 */
	public DneDataPacket(String data) throws DneDataPacketException {
		try {
			JSONObject json = new JSONObject(data);
			if (json.has("st")) {
				this.st = json.getInt("st");
			}

			if (json.has("from")) {
				this.from = json.getString("from");
			}

			if (json.has("body")) {
				this.body = json.optString("body");
			}

			if (json.has("to")) {
				this.to = json.optString("to");
			}

			if (json.has("ip")) {
				this.ip = json.optString("ip");
			} else {
				this.ip = null;
			}
			if (json.has("sn")) {
				this.sn = json.optString("sn");
			} else {
				this.sn = null;
			}
			
			if (json.has("apps")) {
				this.appids = json.optString("apps");
			}
			

		} catch (Exception e) {
			_log.error(e,e);
			throw new DneDataPacketException("Invalid packet data : " + data);

		}
	}

	public void setSt(int st) {
		this.st = st;
	}

	public int getSt() {
		return st;
	}

	public String getFrom() {
		return from;
	}

	public String getBody() {
		return body;
	}

	public String getTo() {
		return to;
	}

	public String getIp() {
		return ip;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public byte[] getData() {
		// JSONObject.put drops keys whose value is null, so unset fields such as body are left out
		// of the output.
		JSONObject json = new JSONObject();
		try {
			json.put("st", st);
			json.put("from", from);
			json.put("body", body);
			json.put("to", to);
			json.put("ip", ip);
			json.put("sn", sn);
			json.put("apps", appids);
		} catch (JSONException e) {
			_log.error(e,e);
			throw new DneDataPacketException(e);
		}
		// Bytes use the platform default charset; ReceiverEngine decodes them the same way.
		return json.toString().getBytes();
	}

	public void setMsg(String msg) {
		this.body = msg;
	}
	
	
	@Override
	public String toString(){
		JSONObject json = new JSONObject();
		try {
			json.put("st", st);
			json.put("from", from);
			json.put("body", body);
			json.put("to", to);
			json.put("ip", ip);
			json.put("sn", sn);
			json.put("apps", appids);
		} catch (JSONException e) {
			_log.error(e,e);
			throw new DneDataPacketException(e);
		}
		return json.toString();
	}

	public String getAppids() {
		return appids;
	}

	public void setAppids(String appids) {
		this.appids = appids;
	}
}
