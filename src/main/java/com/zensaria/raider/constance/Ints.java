/*
 * Holds the app's numeric and string code constants: login step numbers, command codes, invoice,
 * payment and order-type values, and six-digit order and delivery status codes. The invoice,
 * payment-status and order-type numbers fit the INT columns of the same names in
 * MOBILE_ADVANCE_HEADER, and the status strings fit its VARCHAR2 orderStatus and
 * distributionStatus columns. Most members are final; the three channel fields at the end are not.
 */
package com.zensaria.raider.constance;

public class Ints {
	public static final int USERLOGIN_GET_STORE = 0;
	public static final int USERLOGIN_LOGINE = 1;
	public static final int POLLING_TIME_TEST = 5;
	public static final int POINUM = 20;
	public static final int COMMAND_ADVANCE_HEARER_RECEIVER = 36;
	public static final int COMMAND_ADVANCE_HEARER_SEND_END = 37;
	public static final int COMMAND_ADVANCE_HEARER_CANCLE = 38;
	public static final int COMMAND_ADVANCE_HEARER_SURE = 39;
	
	
	/**
	 * Invoice kinds run 0 to 2, with 0 as the no-invoice case.
	 */
	public static final int NEEDINVOICE_NO = 0;
	public static final int NEEDINVOICE_PERSON = 1;
	public static final int NEEDINVOICE_BUSINESS = 2;
	
	/**
	 * Payment statuses start at 1, so 0 is not one of the defined values.
	 */
	public static final int PAYMENT_STATUS_UNPAY = 1;
	public static final int PAYMENT_STATUS_PAYED = 2;
	public static final int PAYMENT_STATUS_BACKED = 3;
	public static final int PAYMENT_STATUS_PAYING = 4;
	
	
	
	public static final int ORD_TYPE_TANGSHI= 1;
	public static final int ORD_TYPE_WAIMAI = 2;
	public static final int ORD_TYPE_ZITI   = 3;
	
	public static final int MINUTE_15 = 15;
	public static final int MINUTE_1 = 1;
	
		
	/**
	 * Status codes are Strings, so compare them with equals(); == compares references, not text.
	 */
	public static final String STATUS_NORMAL		="010030"; //正常单 - 品牌商已确认
	public static final String STATUS_NORMAL2		="010010"; //正常单 - 待品牌商确认
	public static final String STATUS_SURE		="010040"; //正常单 - 已确认(下发后商户系统已接收)
	public static final String STATUS_CANCEL		="020000"; //已取消
	public static final String STATUS_COMPLETED	="020030"; //已完成（送达）
	public static final String STATUS_TIMEOUT	="222222";
	
	public static final String PAYMENT		   ="000001"; //1-线上支付 2-线下支付
	
	//派送单状态 
	public static final String DELIVERY_ASSIGNMENT_THEDISTRIBUTIONOFFAILURE	   ="000000";	//任务处理失败
	public static final String DELIVERY_ASSIGNMENT_CANCELTHEDISTRIBUTIONLIST	   ="030000";	//取消派送单
	public static final String DELIVERY_ASSIGNMENT_HASBEENASSIGNEDTOTHERIDER	   ="030020";	//已被分配到其他骑手
	public static final String DELIVERY_ASSIGNMENT_ACCEPTED	   ="030030";					//已受理
	public static final String DELIVERY_ASSIGNMENT_THERIDERHASBEENTOTHESHOP	   ="030040";	//快递员已到达商户
	public static final String DELIVERY_ASSIGNMENT_THERIDERHASLEFTTHESHOP	   ="030050";		//快递员已离开商户
	public static final String DELIVERY_ASSIGNMENT_CUSTOMERSIGN	   ="030060";				//签收
	public static final String DELIVERY_ASSIGNMENT_DISTRIBUTIONISCOMPLETED	   ="030070";	  //配送完成
	
	
	/**
	 * These three are public static but not final, so any code can reassign them at run time and
	 * every later reader sees the new value.
	 */
	public static String CHANNELID="1051001";	
	public static String SALESCHANNELENUM_A="0";     //触发点,0-是 1-店
	/**
	 * Boxed Integer: compare with equals() or unbox, and expect a NullPointerException on unboxing
	 * if it is ever set to null.
	 */
	public static Integer SALESCHANNELENUMWAY_A=1;  //交易渠道，1-店内
	

}
