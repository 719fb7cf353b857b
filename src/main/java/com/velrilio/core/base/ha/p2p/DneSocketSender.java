/*
 * Sends one packet to one cluster member over TCP and returns the outcome as the JSON text of a
 * DneP2pResponse. The public execute checks, in order, that messaging is enabled, that the sender
 * is not stopped, that the packet kind targets a single member, and that the target id maps to a
 * host. A packet addressed to this instance is answered ok without using the network. Otherwise
 * the private execute connects on popPort, writes the packet as one line, reads one reply line and
 * closes. The socket map and the stop flag are static, so start and stop affect every sender.
 */
package com.velrilio.core.base.ha.p2p;

import com.velrilio.core.base.ha.DneDataPacket;
import com.velrilio.core.base.ha.DneMulticast;
import com.velrilio.core.base.ha.DneMulticastException;
import com.velrilio.core.base.ha.DneMulticastInstanceFactory;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * p2p socket sender p2p通信发送线程
 * 
 */
public class DneSocketSender implements DneMulticast {
	private static final Logger _log = LoggerFactory
			.getLogger(DneSocketSender.class);
	/**
	 * Host to socket, created by start. execute reads it, so execute must not run before start, or
	 * the get throws a NullPointerException.
	 */
	private static Map<String, Socket> sockets;
	private static boolean stop = false;

	public DneSocketSender() {
	}

	@Override
	public void start() {
		if (enabled) {
			sockets = new HashMap<String, Socket>();
			stop = false;
		}
	}

	@Override
	public void stop() {
		if (enabled) {
			if (sockets != null) {
				Collection<String> keys = sockets.keySet();
				for (String key : keys) {
					Socket client = sockets.get(key);
					closeSocket(client);
				}
				sockets.clear();
			}
			stop = true;
		}
	}

	@Override
	public String execute(DneDataPacket p2p) throws DneMulticastException {
		// A disabled sender returns null rather than a response JSON.
		if (!enabled) {
			return null;
		}
		DneP2pResponse p2pResponse = new DneP2pResponse();

		if (stop) {
			p2pResponse.setSt(DneP2pResponse.response_stop);
			p2pResponse.setMsg("Socket server is stop!");
			return p2pResponse.toString();
		}

		// Only to, response and welcome name a single target. Any other kind, for example a
		// broadcast, gets multicast_error.
		if (p2p.getSt() != to &&
				p2p.getSt() != response &&
				p2p.getSt() != welcome) {
			p2pResponse.setSt(DneP2pResponse.response_multicast_error);
			p2pResponse.setMsg("This is p2p send, only support to one member");
			return p2pResponse.toString();
		}

		Map<String, String> members = DneMulticastInstanceFactory
				.getAllMember();
		// instance id
		String instance = p2p.getTo();
		// members maps an instance id to its host. An id that is not in the map gives
		// not_found_error.
		String servhost = members.get(instance);

		if (Validator.isNull(servhost)) {
			_log.warn("Member " + instance + ", counld not find ip");
			p2pResponse.setMsg("Member " + instance + ", counld not find ip");
			p2pResponse.setSt(DneP2pResponse.response_not_found_error);
			return p2pResponse.toString();
		}

		// Sending to this instance's own id returns ok with no body and does not touch the
		// network.
		if (instance.equals(instanceId)) {
			p2pResponse.setSt(DneP2pResponse.response_ok);
			return p2pResponse.toString();
		}

		try {
			// The reply line is stored as the body. It is ok or the remote handler's text, and it
			// is null if the peer closed without replying, yet st is still ok.
			String rsp = execute(servhost, p2p);
			p2pResponse.setSt(DneP2pResponse.response_ok);
			p2pResponse.setBody(rsp);
		} catch (IOException e) {
			_log.error("Member server " + servhost + " don't working!");
			// After an I/O failure, any cached socket for that host is closed and dropped, so the
			// next send reconnects.
			closeSocket(sockets.get(servhost));
			sockets.remove(servhost);
			p2pResponse.setSt(DneP2pResponse.response_connection_error);
			p2pResponse.setMsg(servhost + " can't connection!");
			return p2pResponse.toString();
		}
		return p2pResponse.toString();
	}

	/**
	 * Uses a cached socket for the host if there is one, otherwise connects with a 2000 ms
	 * timeout. SO_LINGER of zero makes close reset the connection at once rather than wait for
	 * unsent data.
	 */
	private String execute(String host, DneDataPacket p2p) throws IOException {
		Socket client = null;
		_log.debug("Send to " + host + " : " + p2p);
		client = sockets.get(host);
		try {
			if (client == null) {
				try {
					final SocketAddress sockaddr = new InetSocketAddress(host,
							popPort);
					client = new Socket();
					client.setReuseAddress(true);
					client.setSoLinger(true, 0);
					client.connect(sockaddr, 2000);
				} catch (IOException e) {
					_log.error(e, e);
					throw e;
				}
			}

			PrintWriter wtr;
			try {
				wtr = new PrintWriter(client.getOutputStream());
				wtr.println(p2p.toString());
				wtr.flush();
				BufferedReader rdr = new BufferedReader(new InputStreamReader(
						client.getInputStream()));
				// Blocks until the receiver writes its one reply line.
				String rsp = rdr.readLine();
				wtr.close();
				rdr.close();
				return rsp;
			} catch (IOException e) {
				_log.error(e, e);
				throw e;
			}
		} finally {
			// Closes the socket on every path, a cached one included, so each connection serves a
			// single exchange.
			closeSocket(client);
		}
	}

	private void closeSocket(Socket socket) {
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
			}
		}
	}

	public boolean isStop() {
		return stop;
	}

	/**
	 * Starts a standalone sender, waits 200000 ms, then stops it.
	 */
	public static void main(String[] arg) {
		DneSocketSender sender = new DneSocketSender();
		sender.start();
		try {
			Thread.sleep(200000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		sender.stop();
	}
}
