/*
 * Holds the server base address and the relative action paths that are requested against it. None
 * of the paths starts with a slash, and TAKEFMB ends with one, so plain concatenation of base and
 * path yields one separator. Every field is non-final static and can be replaced at run time.
 */
package com.zensaria.raider.constance;

public class Urls {
	
	
	/** Advance ORDER **/
	public static String FIND_ADVANCE_HEADERS="m_bookingOrder!findBookingOrders.action";
	public static String FIND_ADVANCE_HEADERCODELIST="m_bookingOrder!findbookingOrderCodeList.action";
	public static String SURE_ADVANCE_HEADER = "m_order!confirmaOrderDistribution.action";
	
	/**
	 * The cancel path goes to the bookingOrder action, but the confirm path goes to the order
	 * action.
	 */
	public static String CANCLE_ADVANCE_HEADER = "m_bookingOrder!cancelBookingOrder.action";
	public static String AUTO_ADVANCE_HEADER = "m_store!upodateStoreDistribution.action";
	
	/** LOGIN **/
	public static String LOGIN_USER="m_user.action";
	public static String LOGIN_STORE="m_store!findStores.action";
	public static String REGSIN_SHOP_DEVICE="m_store!addHistoryDevice.action";
	
	/** PUSH **/
	public static String PUSH_SYNCMSG="m_pushuser!synMsg.action";
	
	
	/** takeawaySERVER **/
	public static String SEND_ORDER = "m_bookingOrder!takeAwayDownOrder.action";   // 下载订单 与 取消订单
	public static String UDATE_ORDER = "m_order!updateOrder.action";// 通知订单
	
	
	public static String TAKEFMB = "http://server.example/booking/";//服务器地址
	
	
}
