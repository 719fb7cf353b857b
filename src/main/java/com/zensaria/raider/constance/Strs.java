/*
 * Gathers string keys and values used across the app: login and remember-password flags, dotted
 * server-address keys, date patterns, broadcast action names, state tags and polling action names.
 * Nothing here is computed except LINE_SEP, which is read from the system property once, when the
 * class initialises.
 */
package com.zensaria.raider.constance;

public class Strs {
	public static final String UID = "uid";
	public static final String AID = "app.id";
	
	public static final String REUSERNAME = "reUsername";
	public static final String REPASSWORD = "rePassword";
	public static final String REMEMBER_PASSWORD = "rememberPwd";
	public static final String AUTOMATIC_LOGIN="autoPwd";
	/**
	 * The server-address keys use dotted property-style names, unlike the camelCase login keys
	 * above.
	 */
	public static final String MASTERFMB = "master.server.url";
	public static final String SALESFMB = "salesfmb.server.url";
	public static final String TAKEFMB = "takefmb.server.url";
	public static final String PUSH = "push.server.url";
	public static final String LOGIN_SP="login";
	public static final String IS_LOGIN="islogin";
	public static final String TELL_PJONE_NO = "4000 000 000";
	/**
	 * SimpleDateFormat patterns: MM is month and mm is minute, and HH is the 24-hour clock, so 2
	 * pm prints as 14.
	 */
	public static final String Y_M_D_H_M_S = "yyyy-MM-dd HH:mm:ss";
	public static final String Y_M_D_H_M = "yyyy-MM-dd HH:mm";
	public static final String Y_M_D = "yyyy-MM-dd";
	/**
	 * Action strings share the com.zensaria.booking prefix; an intent filter must match the full
	 * string exactly.
	 */
	public static final String ACTION_CANCEL = "com.zensaria.booking.cancel";
	public static final String ACTION_SURE = "com.zensaria.booking.sure";
	public static final String ACTION_REFRESH = "com.zensaria.booking.refresh";
	public static final String ACTION_ATUOSUREORDER = "com.zensaria.booking.atuosureorder";
	public static final String ACTION_FINDADVANCE = "com.zensaria.booking.findadvance";
	public static final String ACTION_HREFRESH = "com.zensaria.booking.hrefresh";
	/**
	 * Each of these tags has a value equal to its own field name.
	 */
	public static final String CLEARED="CLEARED";
	public static final String YIJIEDAN="YIJIEDAN";
	public static final String WEIJIEDAN="WEIJIEDAN";
	public static final String YIDAODIAN="YIDAODIAN";
	public static final String DAICHULI="DAICHULI";
	/**
	 * ACTION_AUTO_ORDER and ACTION_INNERTIME_ORDER begin with ACTION_AUTO and ACTION_INNERTIME,
	 * but they are separate actions, and a filter for one will not catch the other.
	 */
	public static final String ACTION_AUTO = "com.zensaria.booking.auto";
	public static final String PARAM = "PARAM";
	public static final String ACTION_AUTO_ORDER = "com.zensaria.booking.auto.order";
	public static final String ACTION_ADD = "com.zensaria.booking.add";
	public static final String ACTION_INNERTIME = "com.zensaria.booking.innertime";
	public static final String ACTION_INNERTIME_ORDER = "com.zensaria.booking.innertime.order";
	public static final String NOTI_NAME = "商户接单应用";
	
	/**
	 * Lowercase, as Boolean.toString produces, so Boolean.parseBoolean reads these back as the
	 * matching boolean.
	 */
	public static final String TRUE = "true";
	public static final String FALSE = "false";
	/**
	 * On Android this property is "\n".
	 */
	public static final String LINE_SEP = java.lang.System.getProperty("line.separator");
	
	public static final String POLLING_ACTION_TEST  = "test";
	public static final String SETALARM  = "SETALARM";
	
	/**
	 * Polling action names equal their field names.
	 */
	public static final String POLLING_ACTION_MINUTE_1    = "POLLING_ACTION_MINUTE_1";
	public static final String POLLING_ACTION_MINUTE_3    = "POLLING_ACTION_MINUTE_3";
	public static final String POLLING_ACTION_MINUTE_15   = "POLLING_ACTION_MINUTE_15";
	public static final String POLLING_ACTION_MINUTE_EVERY   = "POLLING_ACTION_MINUTE_EVERY";
	
	public static final String ACTION_RECEIVER_PUSH   = "action.receiver.push";
	
	/**
	 * Both constants hold the same text, so anything keyed on that string cannot tell them apart.
	 */
	public static final String STORE_CONFIG_TAKEAWAY_IS_UPDATE   = "COS_INDUSTRY_INIT_STORE_CONFIG";
	
	public static final String COS_INDUSTRY_INIT_STORE_CONFIG   = "COS_INDUSTRY_INIT_STORE_CONFIG";
	
	
	
}
