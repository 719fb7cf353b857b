/*
 * Compares the running device's SDK_INT with a given API level.
 */
package com.zensaria.raider.utils;

import android.os.Build;

public class APIUtil {
	/**
	 * 判断当前的运行环境号是否大于等于传递过来的值
	 */
	public static boolean isSupport(int apiNo){
		// For example, apiNo 21 on a device at level 23 gives true.
		return Build.VERSION.SDK_INT>=apiNo;
	}
}
