/*
 * Runs peer discovery and messaging over UDP multicast on Android. start opens a socket on the
 * group port, starts ReceiverEngine to parse incoming JSON packets, announces itself with a hello,
 * and starts a heartbeat thread sending live packets; execute sends each packet on its own thread.
 * The socket, stop flag and multicast lock are static and shared by all these threads; each loop
 * captures the socket it began with and exits once ms no longer matches, so a restart retires the
 * old threads.
 */
package com.velrilio.core.base.ha;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.MulticastLock;

import com.velrilio.core.base.system.SystemUtil;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

public class DneBaseMulticast implements DneMulticast {
	private final static Logger _log = LoggerFactory
			.getLogger(DneBaseMulticast.class);
	private static MulticastSocket ms;
	private static boolean stop = true;
	private static DneMulticastCustomReciver customReciver;
	private static DneMulticastCustomSender customSender;
	private static MulticastLock lock = null;

	public void start() throws DneMulticastException {
		if (!enabled) {
			return;
		}
		// Closing any earlier socket first makes threads bound to it see a changed ms and exit.
		destroy();
		try {
			// Receiver and sender plug-ins are built by class name from properties and need public
			// no-argument constructors.
			customReciver = (DneMulticastCustomReciver) Class
					.forName(custom_receiver).newInstance();
			customSender = (DneMulticastCustomSender) Class.forName(
					custom_sender).newInstance();
			// The Wi-Fi multicast lock lets the device receive multicast packets; execute holds it
			// around each send.
			lock = ((WifiManager) SystemUtil.getContext().getSystemService(
					Context.WIFI_SERVICE))
					.createMulticastLock("multicast.cos");
			// Binding to the same port the group uses means this socket also receives its own
			// packets, which is why ReceiverEngine ignores all packets from instanceId.
			SocketAddress socketAddress = new InetSocketAddress(multicastPort);
			InetAddress group = InetAddress.getByName(multicastIp);
			ms = new MulticastSocket(socketAddress);
			ms.setInterface(InetAddress.getByName(bindLocalIp));
			ms.joinGroup(group);
			ms.setTimeToLive(4);
			stop = false;
			new ReceiverEngine().start();
			String mpackage = SystemUtil.getInstallApp("com.zensaria");
			DneDataPacket dataPacket = new DneDataPacket(hello);
			// The installed-app string rides along in the hello so peers can record it with
			// addInstance.
			dataPacket.setAppids(mpackage);
			
			execute(dataPacket);
			// periodic "live" heartbeat until stopped or started again
			final MulticastSocket socket = ms;
			new Thread(new Runnable() {

				@Override
				public void run() {
					while (true) {
						try {
							if (stop || ms != socket) {
								break;
							}
							execute(new DneDataPacket(live));
							// Sleeps broadcastTime milliseconds between heartbeats, 5000 by
							// default.
							Thread.sleep(broadcastTime);
						} catch (InterruptedException e) {
							_log.error(e,e);
						} catch (DneMulticastException e) {
							_log.error(e,e);
						}
					}

				}
			}).start();

		} catch (UnknownHostException e) {
			_log.error(e,e);
			stop = true;
			throw new DneMulticastException(e);
		} catch (IOException e) {
			_log.error(e,e);
			stop = true;
			throw new DneMulticastException(e);
		} catch (InstantiationException e) {
			stop = true;
			_log.error(e,e);
			throw new DneMulticastException(e);
		} catch (IllegalAccessException e) {
			stop = true;
			_log.error(e,e);
			throw new DneMulticastException(e);
		} catch (ClassNotFoundException e) {
			stop = true;
			_log.error(e,e);
			throw new DneMulticastException(e);
		}

	}

	/**
	 * Sending happens on a new thread, so the call returns null at once and send failures reach
	 * only the log, where they also set stop.
	 */
	public String execute(final DneDataPacket data) throws DneMulticastException {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if (!enabled) {
					return;
				}
				if (stop) {
					return;
				}
				_log.debug("execute:" + data);
				try {
					lock.acquire();
					InetAddress ip = InetAddress.getByName(multicastIp);
					byte b[] = data.getData();

					DatagramPacket dataPacket = new DatagramPacket(b, b.length,
							ip, multicastPort);
					if (ms != null) {
						ms.send(dataPacket);
					} else {
						_log.error("MulticastSocket is null");
					}

					lock.release();
				} catch (UnknownHostException e) {
					stop = true;
					_log.error(e,e);
				} catch (IOException e) {
					stop = true;
					_log.error(e,e);
				}
			}
		}).start();
		return null;
	}

	public void stop() throws DneMulticastException {
		if (!enabled) {
			return;
		}
		// Setting stop and closing the socket unblocks receive in ReceiverEngine, whose loop then
		// sees stop and ends.
		stop = true;
		if (ms != null && !ms.isClosed()) {
			ms.close();
		}
		if (lock != null &&lock.isHeld()) {
			lock.release();
		}
		ms = null;
	}

	private void destroy() {
		if (!enabled) {
			return;
		}
		try {
			if (ms != null && !ms.isClosed()) {
				ms.close();
			}
			
		} catch (Exception e) {
			_log.error(e,e);
		}
		ms = null;
		// stop is cleared for the new start; old threads still exit because ms is cleared.
		stop = false;
	}

	class ReceiverEngine extends Thread {
		private final MulticastSocket socket = ms;

		public String execute(DneDataPacket dataPacket) {
			_log.debug("ReceiverEngine:" + dataPacket);
			int st = dataPacket.getSt();
			String from = dataPacket.getFrom();
			String toUser = dataPacket.getTo();
			String body = dataPacket.getBody();
			String ip = dataPacket.getIp();
			String apps = dataPacket.getAppids();

			// A hello registers the sender and answers with a welcome; if the registry names this
			// instance as the sender's brother, the custom sender also gets a to packet addressed
			// to it.
			if (st == hello) {
				DneMulticastInstanceFactory.addInstance(from, ip,apps);
				try {
					DneDataPacket wel = new DneDataPacket(welcome, from);
					DneMulticastFactory.send(wel);
				} catch (DneMulticastException e) {
					_log.error(e,e);
				}

				String brother = DneMulticastInstanceFactory
						.brother(from);

				_log.debug("ReceiverEngine Hello Brother is :" + brother);
				if (brother != null && brother.equals(instanceId)) {
					DneDataPacket initPacket = new DneDataPacket(to, from);
					customSender.send(initPacket);
				}

			} else if (st == bye) {
				DneMulticastInstanceFactory.removeInstance(from);
				// A bye carrying this device's own id stops the service.
				if (from.equals(instanceId)) {
					try {
						DneBaseMulticast.this.stop();
					} catch (DneMulticastException e) {
						_log.error(e,e);
					}
				}

			} else if (st == all) {

				if (!from.equals(instanceId)) {

					customReciver.reciver(from, body);
				}
			} else if (st == to) {
				if (instanceId.equals(toUser)) {
					customReciver.reciver(from, body);
				}
			} else if (st == live) { // refresh
				DneMulticastInstanceFactory.freshInstance(from, ip);
			} else if (st == welcome) {
				DneMulticastInstanceFactory.addInstance(from,ip, apps);
			}

			return null;
		}

		public void run() {
			while (true) {
				if (stop || ms != socket) {
					break;
				}
				// Datagrams longer than the buffer, DATA_SIZE plus 1024 bytes, are cut short by
				// receive.
				byte b[] = new byte[DATA_SIZE + 1024];
				DatagramPacket dataPacket = new DatagramPacket(b, b.length);
				try {
					socket.receive(dataPacket);

					final String message = new String(dataPacket.getData(), 0, dataPacket.getLength());

					// Each message is parsed and handled on its own thread, so handlers may run
					// concurrently and out of order.
					new Thread(new Runnable() {
						public void run() {
							DneDataPacket dataPacket = new DneDataPacket(message);
							execute(dataPacket);
						}
					}).start();

				} catch (IOException e) {
					_log.error(e,e);

				}

			}

		}
	}

	public boolean isStop() {
		return stop;
	}
}
