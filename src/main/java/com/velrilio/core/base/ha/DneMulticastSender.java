/*
 * Sends DneDataPackets to the multicast group and announces this instance. start() holds a Wi-Fi
 * multicast lock, binds the static socket, sends hello and launches a heartbeat that sends live
 * every broadcastTime. Each send runs on its own thread. A failed send sets stop, which ends the
 * heartbeat and makes isStop() report true. stop() closes the socket and releases the lock.
 */
package com.velrilio.core.base.ha;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.MulticastLock;
import android.os.SystemClock;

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

public class DneMulticastSender implements DneMulticast {

	private static final Logger _log = LoggerFactory
			.getLogger(DneMulticastSender.class);

	private boolean stop = true;
	private static MulticastSocket ms;
	private MulticastLock lock;

	
	public boolean isStop() {
		return stop;
	}

	@Override
	public void start() throws DneMulticastException {
		if (enabled) {
			destroy();
			try {
				SystemClock.sleep(1000);
				WifiManager manager = (WifiManager) SystemUtil.getContext()
						.getSystemService(Context.WIFI_SERVICE);
				// Android filters multicast traffic on Wi-Fi unless a multicast lock is held.
				lock = manager.createMulticastLock("multicast.cos");
				lock.acquire();

				final SocketAddress socketAddress = new InetSocketAddress(
						bindLocalPort);
				final InetAddress group = InetAddress.getByName(multicastIp);
				ms = new MulticastSocket(socketAddress);
				ms.joinGroup(group);
				// The TTL limits how many routers the datagrams may cross.
				ms.setTimeToLive(4);
				stop = false;
				// stop must already be false here, since execute() drops packets while stop is
				// true.
				execute(new DneDataPacket(hello));
				// The heartbeat keeps this socket and quits once ms changes, so a restart or
				// stop(), which replaces or clears ms, ends the old thread.
				final MulticastSocket socket = ms;
				new Thread(new Runnable() {
					@Override
					public void run() {
						while (!stop && ms == socket) {
							try {
								execute(new DneDataPacket(live));
								Thread.sleep(broadcastTime);
							} catch (InterruptedException e) {
								// An interrupt is only logged; the loop keeps going while stop is
								// false.
								_log.error(e, e);
							} catch (DneMulticastException e) {
								_log.error(e, e);
							}
						}
					}
				}).start();
			} catch (UnknownHostException e) {
				_log.error(e, e);
				stop = true;
				throw new DneMulticastException(e);
			} catch (IOException e) {
				_log.error(e, e);
				stop = true;
				throw new DneMulticastException(e);
			}
		}
	}

	@Override
	public void stop() throws DneMulticastException {
		if (enabled) {
			stop = true;
			if (ms != null && !ms.isClosed()) {
				ms.close();
			}
			if (lock != null && lock.isHeld()) {
				lock.release();
			}
			// Clearing ms also ends the heartbeat loop.
			ms = null;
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
			if (lock != null && lock.isHeld()) {
				lock.release();
			}
			ms = null;
			stop = false;
		}
	}

	@Override
	public String execute(final DneDataPacket data)
			throws DneMulticastException {
		// Sending happens on a new thread, so the caller never sees a send error. The enabled and
		// stop check is made only when that thread runs.
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (enabled && !stop) {
					_log.debug(data);
					try {
						InetAddress ip;
						ip = InetAddress.getByName(multicastIp);
						byte[] bs = data.getData();
						DatagramPacket packet = new DatagramPacket(bs,
								bs.length, ip, multicastPort);
						if (ms != null) {
							ms.send(packet);
						} else {
							_log.error("MulticastSocket is null");
						}
					} catch (UnknownHostException e) {
						stop = true;
						_log.error(e, e);
					} catch (IOException e) {
						stop = true;
						_log.error(e, e);
					} 
				}
			}
		}).start();
		return null;
	}

}
