/*
 * Holds a method name and its string arguments, and converts them to and from a JSON object with
 * method and args keys.
 */
package com.velrilio.core.base.ha;

import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易参数：请求方法及参数
 */
public class TransactionInfo implements Serializable {

	private static final long serialVersionUID = 188822022048030662L;
	private static final Logger _log = LoggerFactory
			.getLogger(TransactionInfo.class);

	private String method;
	private String[] args;

	/**
	 * 从JSON字符串解析
	 */
	public TransactionInfo(String jsonStr) {
		try {
			// A malformed string or a missing method is logged rather than thrown and leaves both
			// fields null; a missing args key leaves args null.
			JSONObject json = new JSONObject(jsonStr);
			this.method = json.getString("method");
			JSONArray argsArray = json.optJSONArray("args");
			if (Validator.isNotNull(argsArray)) {
				this.args = new String[argsArray.length()];
				for (int i = 0; i < argsArray.length(); i++) {
					this.args[i] = argsArray.getString(i);
				}
			}
		} catch (JSONException e) {
			_log.error(e, e);
		}
	}

	/**
	 * 由请求方法及参数构造
	 */
	public TransactionInfo(String method, String[] args) {
		super();
		// Keeps the caller's array itself, and getArgs() returns that same array.
		this.method = method;
		this.args = args;
	}

	/**
	 * 转换为JSON字符串
	 * 
	 * <pre>
	 * {
	 * 	"method":"",
	 * 	"args":["","",""]
	 * }
	 * </pre>
	 */
	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("method", method);
			JSONArray array = new JSONArray();
			// Null args still yields an empty array, so new TransactionInfo("m", null) prints
			// {"method":"m","args":[]} and parses back with zero args, not null.
			if (Validator.isNotNull(args)) {
				for (String obj : args) {
					array.put(obj);
				}
			}
			json.put("args", array);
		} catch (JSONException e) {
			_log.error(e, e);
		}
		return json.toString();
	}

	/**
	 * 获取请求方法
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * 获取动态参数
	 */
	public String[] getArgs() {
		return args;
	}

}
