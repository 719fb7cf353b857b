/*
 * Stand-in for the Baidu map SDK's SDKInitializer (the SDK cannot be had): there is no key to
 * check, so initialize does nothing and neither broadcast below is ever sent. The action names
 * are only what the application registers its receiver for.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "com.baidu.mapapi.PERMISSION_CHECK_ERROR";
	public static final String SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR = "com.baidu.mapapi.NETWORK_ERROR";

	public static void initialize(Context context) {
	}
}
