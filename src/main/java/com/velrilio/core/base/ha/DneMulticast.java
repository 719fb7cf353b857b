/*
 * Shared contract and settings for the multicast service: packet type codes, configuration read
 * once from properties when the interface is loaded, and the start, execute and stop operations.
 */
package com.velrilio.core.base.ha;

import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.core.base.util.GetterUtil;

public interface DneMulticast {
	/**
	 * Type codes carried in a packet's st field; ReceiverEngine branches on them.
	 */
	public final static int hello = 0;
	public final static int bye = 1;
	public final static int all = 2;
	public final static int to = 3;
	public final static int live = 4;
	public final static int welcome = 5;
	public final static int response = 6;
	
	/**
	 * Defaults to false, in which case start, stop and execute return without doing anything.
	 */
	public final static boolean enabled = GetterUtil.getBoolean(PropsUtil
			.get("multicast.enabled", "false"));
	public final static String custom_receiver  = PropsUtil
			.get("multicast.custom.receiver");
	public final static String custom_sender  = PropsUtil
			.get("multicast.custom.sender");
	public final static String p2p_custom_sender = PropsUtil
			.get("p2p.custom.sender");
	public final static int DATA_SIZE  = GetterUtil.getInteger(PropsUtil
			.get("multicast.data.max.length", "4096"));
	/**
	 * This device's id, compared with a packet's from and to fields to spot own or addressed
	 * messages.
	 */
	public final static String instanceId = SystemUtil.getImei();
	public final static int bindLocalPort = GetterUtil.getInteger(
			PropsUtil.get("multicast.bind.local.port"), 9998);
	public final static String bindLocalIp = PropsUtil
			.get("multicast.bind.local.ip", "localhost");
	public final static int multicastPort = GetterUtil.getInteger(
			PropsUtil.get("multicast.bind.group.port"), 9999);
	public final static String multicastIp = PropsUtil
			.get("multicast.bind.group.ip", "224.0.0.8");
	public final static int popPort = GetterUtil.getInteger(
			PropsUtil.get("multicast.bind.pop.port"), 9997);
	
	/**
	 * Heartbeat interval in milliseconds, 5 seconds unless configured.
	 */
	public final static long broadcastTime = GetterUtil.getLong(
			PropsUtil.get("multicast.broadcast.time"), 5*1000);

	public void start() throws DneMulticastException;

	public String execute(DneDataPacket data) throws DneMulticastException;

	public void stop() throws DneMulticastException;
 
}
