/*
 * Receives a JSON response; doPost stores only the implementing class name.
 */
package com.velrilio.core.base.network;

import org.json.JSONObject;

public interface NetworkCallBack {

	public void executeBack(JSONObject respObj);
}
