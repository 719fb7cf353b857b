/*
 * Listens on the multicast group and turns each datagram into a DneDataPacket, which execute()
 * dispatches by its st type. Membership packets update DneMulticastInstanceFactory; broadcast and
 * addressed packets go to a receiver class loaded by name. start() must run before packets flow.
 * stop() sets the flag and closes the socket, which ends the blocking receive loop. The socket is
 * static, so all instances share it.
 */
package com.velrilio.core.base.ha;

import android.os.SystemClock;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

public class DneMulticastReciver implements DneMulticast {

	private static final Logger _log = LoggerFactory
			.getLogger(DneMulticastReciver.class);

	private boolean stop = true;
	private static MulticastSocket ms;
	private DneMulticastCustomReciver customReciver;
	private DneMulticastCustomSender customSender;

	@Override
	public void start() throws DneMulticastException {
		if (enabled) {
			destroy();
			try {
				SystemClock.sleep(1000);
				Class<?> clazz;
				// Both helpers are built by reflection from the configured class names; a missing
				// class, or one that cannot be instantiated, ends start() with
				// DneMulticastException.
				clazz = Class.forName(custom_receiver);
				customReciver = (DneMulticastCustomReciver) clazz.newInstance();

				clazz = Class.forName(custom_sender);
				customSender = (DneMulticastCustomSender) clazz.newInstance();


				final SocketAddress socketAddress = new InetSocketAddress(multicastPort);
				final InetAddress group = InetAddress.getByName(multicastIp);

				ms = new MulticastSocket(socketAddress);
				ms.joinGroup(group);

				stop = false;
				new Thread(new Runnable() {

					public void run() {
						while (!stop) {
							// A fresh buffer for each datagram holds DATA_SIZE plus 1024 bytes;
							// any longer datagram is cut to that length.
							byte[] data = new byte[DATA_SIZE + 1024];
							final DatagramPacket packet = new DatagramPacket(
									data, data.length);
							try {
								ms.receive(packet);
								final String message = new String(packet.getData(),
										0, packet.getLength());
								// Each message is handled on its own thread, so a slow handler
								// does not hold up the next receive.
								new Thread(new Runnable() {
									@Override
									public void run() {
										DneDataPacket dataPacket = new DneDataPacket(
												message);
										execute(dataPacket);
									}
								}).start();

							} catch (IOException e) {
								// Errors are logged and the loop goes on; after stop() closes the
								// socket, receive throws, and the next check of stop ends the
								// loop.
								_log.error(e, e);
							}
						}
					}
				}).start();
			} catch (UnknownHostException e) {
				stop = true;
				_log.error(e, e);
				throw new DneMulticastException(e);
			} catch (IOException e) {
				stop = true;
				_log.error(e, e);
				throw new DneMulticastException(e);
			} catch (InstantiationException e) {
				stop = true;
				_log.error(e, e);
				throw new DneMulticastException(e);
			} catch (IllegalAccessException e) {
				stop = true;
				_log.error(e, e);
				throw new DneMulticastException(e);
			} catch (ClassNotFoundException e) {
				stop = true;
				_log.error(e, e);
				throw new DneMulticastException(e);
			}
		}
	}

	@Override
	public String execute(DneDataPacket dataPacket) {
		_log.debug(dataPacket);
		int st = dataPacket.getSt();
		String from = dataPacket.getFrom();
		String toUser = dataPacket.getTo();
		String body = dataPacket.getBody();
		String ip = dataPacket.getIp();
		String apps = dataPacket.getAppids();
		if (st == hello) {
			// JOIN
			DneMulticastInstanceFactory.addInstance(from, ip, apps);
			// Every hello is answered with a welcome for the newcomer, whose own receiver then
			// registers this instance.
			try {
				DneDataPacket wel = new DneDataPacket(welcome, from);
				DneMulticastFactory.send(wel);
			} catch (DneMulticastException e) {
				_log.error(e, e);
			}
			String brother = DneMulticastInstanceFactory.brother(from);
			// Only the instance that brother() picks for the newcomer sends it the init packet
			// through the custom sender.
			if (brother != null && brother.equals(instanceId)) {
				// 通知Brother的初始化事件
				final DneDataPacket initPacket = new DneDataPacket(to, from);
				customSender.send(initPacket);
			}
		} else if (st == bye) {
			// LEAVE
			DneMulticastInstanceFactory.removeInstance(from);
			// A bye from this instance itself means it is leaving, so the listener shuts down as
			// well.
			if (from.equals(instanceId)) {
				// 断开网络 Stop
				stop();
			}
		} else if (st == all) {
			// BROADCAST
			if (!from.equals(instanceId)) {
				customReciver.reciver(from, body);
			}
		}else if(st ==to){
			// 单播事件
			if(instanceId.equals(toUser)){
				customReciver.reciver(from, body);
			}
		} else if (st == live) {
			// LIVE
			DneMulticastInstanceFactory.freshInstance(from, ip);
		} else if (st == welcome) {
			// WelCome
			DneMulticastInstanceFactory.addInstance(from, ip, apps);
		}
		return null;
	}

	@Override
	public void stop() {
		// The flag is set first so the receive loop exits once close() breaks its blocked receive.
		stop = true;
		if (enabled && ms != null && !ms.isClosed()) {
			ms.close();
		}
	}

	private void destroy() {
		if (enabled) {
			try {
				if (ms != null && !ms.isClosed())
					ms.close();
			} catch (Exception e) {
				_log.error(e, e);
			}
			ms = null;
			// Leaves stop false, ready for start() to open a new socket.
			stop = false;
		}
	}

}
