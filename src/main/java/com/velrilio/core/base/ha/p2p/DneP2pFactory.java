package com.velrilio.core.base.ha.p2p;

import com.velrilio.core.base.ha.DneDataPacket;
import com.velrilio.core.base.ha.DneMulticastException;

/**
 * p2p工厂类，单独启用P2P通信请使用此工厂类
 * 
 */
public class DneP2pFactory {
	private static DneSocketReciver reciver = new DneSocketReciver();
	private static DneSocketSender sender = new DneSocketSender();

	/**
	 * start server，自定义发送器，接收器创建
	 * 
	 * @throws DneMulticastException
	 */
	public static void start() throws DneMulticastException {
		reciver.start();
		sender.start();
	}

	/**
	 * stop server
	 * 
	 * @throws DneMulticastException
	 */
	public static void stop() throws DneMulticastException {
		sender.stop();
		reciver.stop();
	}

	/**
	 * 发送指定数据包给指定数据包内容中的目标
	 * 
	 * @param p2p
	 *            DneDataPacket
	 * @return String 返回处理后的数据
	 * @throws DneMulticastException
	 */
	public static String send(DneDataPacket p2p) throws DneMulticastException {
		return sender.execute(p2p);
	}

	/**
	 * 快捷发送方法
	 * 
	 * @param body
	 * @throws DneMulticastException
	 */
	public static void send(String body) throws DneMulticastException {
		DneDataPacket p2p = new DneDataPacket();
		p2p.setMsg(body);
		sender.execute(p2p);
	}

	/**
	 * socket sender is stopped or not
	 * @return boolean
	 */
	public static boolean isStop() {
		return sender.isStop();
	}
}
