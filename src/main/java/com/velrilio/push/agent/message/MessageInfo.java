package com.velrilio.push.agent.message;

import java.io.Serializable;

/**
 * A push message as the server sends it: body, type (MessageFactory's SHOW_MSG or COMM_MSG),
 * command code, date and tag.
 */
public class MessageInfo implements Serializable {

	/**
	 * Changing this makes messages serialized with the old value unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * COMM_MSG boxed, so it can be compared with getMsgType() using equals.
	 */
	public static final Integer MSG_TYPE_ORDER = Integer.valueOf(MessageFactory.COMM_MSG);

	private String msgBody;
	private Integer msgType;
	private String msgCode;
	private long date;
	private String tag;

	public String getMsgBody() { return msgBody; }
	public void setMsgBody(String msgBody) { this.msgBody = msgBody; }
	public Integer getMsgType() { return msgType; }
	public void setMsgType(Integer msgType) { this.msgType = msgType; }
	public String getMsgCode() { return msgCode; }
	public void setMsgCode(String msgCode) { this.msgCode = msgCode; }
	public void setDate(long date) { this.date = date; }
	public void setTag(String tag) { this.tag = tag; }
}
