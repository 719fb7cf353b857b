package com.velrilio.push.agent.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存一些全局变量
 */
public class ServerTool {

	private static Map<String,String> savaData = new HashMap<String, String>();
	
	/**
	 * 设置app的package
	 */
	public static void setAppPackage(String appCode,String appValue){
		savaData.put(appCode, appValue);
	}
	
	/**
	 * 获取package
	 */
	public static String getAppPackage(String appCode){
		return savaData.get(appCode);
	}
}
