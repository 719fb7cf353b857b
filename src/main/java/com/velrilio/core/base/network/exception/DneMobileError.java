package com.velrilio.core.base.network.exception;

import org.json.JSONObject;

/**
 * A business error that the server returns in a reply body as {"code":..., "msg":...}.
 */
public class DneMobileError {

	private String errorCode;

	private String errorMsg;

	private Object data;

	public DneMobileError(JSONObject error) {
		// optString gives an empty string for a missing key, so neither field is null here.
		this(error.optString("code"), error.optString("msg"), null);
	}

	public DneMobileError(String errorCode, String errorMsg, Object data) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
		this.data = data;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
