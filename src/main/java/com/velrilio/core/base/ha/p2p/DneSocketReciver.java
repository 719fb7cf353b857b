/*
 * Runs the TCP server end of point-to-point messaging. start loads the handler classes by name,
 * opens a server socket on popPort and starts an accept-loop thread, which spawns one thread per
 * connection. Each connection carries one exchange: process reads one line, parses it into a
 * DneDataPacket, passes it to execute and writes back one line, which is either the handler's text
 * or ok. execute also keeps the instance registry current for hello, bye, live and welcome
 * packets. stop sets the flag, tells tracked clients bye and closes the server socket, which ends
 * the accept loop.
 */
package com.velrilio.core.base.ha.p2p;

import com.velrilio.core.base.ha.DneDataPacket;
import com.velrilio.core.base.ha.DneMulticast;
import com.velrilio.core.base.ha.DneMulticastCustomReciver;
import com.velrilio.core.base.ha.DneMulticastCustomSender;
import com.velrilio.core.base.ha.DneMulticastException;
import com.velrilio.core.base.ha.DneMulticastInstanceFactory;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * p2p socket reciver p2p通信信息接收
 * 
 */
public class DneSocketReciver implements DneMulticast {
	private static final Logger _log = LoggerFactory
			.getLogger(DneSocketReciver.class);

	/**
	 * Stays null until start succeeds, and is set back to null by stop, so a second stop returns
	 * early.
	 */
	private ServerSocket server = null;
	private boolean stop = false;
	/**
	 * Static, so it is shared by every receiver. Each start replaces it with a new empty set.
	 * Worker threads remove from it, and stop walks it to send bye.
	 */
	private static Set<Socket> clients;
	private DneMulticastCustomReciver customReciver = null;
	private DneMulticastCustomSender customSender = null;
	/**
	 * Optional. It stays null when its class cannot be loaded, and then response packets get the
	 * default ok reply.
	 */
	private DneP2pCustomReciver p2pCustomReciver = null;

	public DneSocketReciver() {

	}

	@Override
	public void start() throws DneMulticastException {
		// When disabled, start does nothing and server stays null.
		if (enabled) {
			try {
				clients = new HashSet<>();
				customReciver = (DneMulticastCustomReciver) Class.forName(custom_receiver).newInstance();
				customSender = (DneMulticastCustomSender) Class.forName(custom_sender).newInstance();
				// This inner try swallows any failure so that a missing p2p handler does not stop
				// the server from starting. The two handlers above are required, and a failure to
				// load either one becomes a DneMulticastException.
				try {
					p2pCustomReciver = (DneP2pCustomReciver) Class.forName(p2p_custom_sender).newInstance();
				} catch (Exception e) {
				}
				final int port = popPort;
				server = new ServerSocket(port);
				// Reset so that a restart after stop runs the accept loop again.
				stop = false;
				new Thread(new Runnable() {

					@Override
					public void run() {
						while (!stop) {
							try {
								if (server.isClosed())
									break;
								// Blocks here. When stop closes the server socket, accept throws
								// an IOException, which is logged, and the loop then exits because
								// stop is already true.
								final Socket socket = server.accept();
								new Thread(new Runnable() {

									@Override
									public void run() {
										try {
											process(socket);
										} catch (Exception e) {
											_log.error(e, e);
										} finally {
											// Runs even when process throws, so the socket is
											// always closed and removed from the set. closeSocket
											// ignores errors from a socket that is already closed.
											closeSocket(socket);
											clients.remove(socket);
										}
									}
								}).start();
							} catch (IOException e) {
								_log.error(e, e);
							}
						}
					}
				}).start();
			} catch (UnknownHostException e) {
				_log.error(e, e);
				throw new DneMulticastException(e);
			} catch (IOException e) {
				_log.error(e, e);
				throw new DneMulticastException(e);
			} catch (InstantiationException e) {
				_log.error(e, e);
				throw new DneMulticastException(e);
			} catch (IllegalAccessException e) {
				_log.error(e, e);
				throw new DneMulticastException(e);
			} catch (ClassNotFoundException e) {
				_log.error(e, e);
				throw new DneMulticastException(e);
			}
		}
	}

	@Override
	public String execute(DneDataPacket p2p) {
		// The packet's status picks one branch. Every branch except response returns null, and
		// process answers null with ok.
		int st = p2p.getSt();
		String from = p2p.getFrom();
		String to = p2p.getTo();
		String body = p2p.getBody();
		String ip = p2p.getIp();
		String apps = p2p.getAppids();

		if (st == hello) {
			DneMulticastInstanceFactory.addInstance(from, ip, apps);
			// Only the member whose id equals the name that brother returns for the newcomer sends
			// it the init packet.
			String boss = DneMulticastInstanceFactory.brother(from);
			_log.debug("ReceiverEngine Hello Brother is :" + boss);
			if (boss != null && boss.equals(instanceId)) {
				DneDataPacket initInfo = new DneDataPacket(DneMulticast.to,
						from);
				customSender.send(initInfo);
			}
		} else if (st == bye) {
			DneMulticastInstanceFactory.removeInstance(from);
			// A bye carrying this instance's own id shuts down this server.
			if (from.equals(instanceId)) {
				// this instance itself is leaving
				stop();
				return null;
			}
		} else if (st == all) {
			// Broadcasts from this instance itself are dropped, so the handler never sees its own
			// messages.
			if (from.equals(instanceId))
				return null;
			customReciver.reciver(from, body);
		} else if (st == DneMulticast.to) {
			if (instanceId.equals(to) && !from.equals(instanceId)) {
				customReciver.reciver(from, body);
			}
		} else if (st == live) {
			DneMulticastInstanceFactory.freshInstance(from, ip);
		} else if (st == welcome) {
			DneMulticastInstanceFactory.addInstance(from, ip, apps);
			
			// The body is a JSON array of objects with in and ip keys. Each entry is registered
			// with null app ids. A bad entry ends the loop and is only logged, but the entries
			// before it stay registered.
			if (Validator.isNotNull(body)) {
				try {
					JSONArray array = new JSONArray(body);
					for (int i = 0; i < array.length(); i++) {
						JSONObject _temp = array.getJSONObject(i);
						String in = _temp.getString("in");
						String mip = _temp.getString("ip");

						DneMulticastInstanceFactory.addInstance(in, mip, null);
					}
				} catch (Exception e) {
					_log.error(e,e);
				}

			}
		}else if(st==response){
			// A reply is produced only for a peer's request when a p2p handler was loaded.
			if(!from.equals(instanceId)&&p2pCustomReciver!=null){
				return p2pCustomReciver.response(from, body);
			}
		}
		return null;
	}

	/**
	 * Handles one request per connection: it reads one line, answers with one line and closes. The
	 * open-and-connected check is repeated before and after the reader is created.
	 */
	private void process(Socket socket) {
		if (socket.isClosed() || !socket.isConnected()) {
			_log.error("Console Server " + socket.getRemoteSocketAddress()
					+ " aborting!");
			closeSocket(socket);
			clients.remove(socket);
			return;
		}

		BufferedReader rdr;
		try {
			InputStream in = socket.getInputStream();
			rdr = new BufferedReader(new InputStreamReader(in));
		} catch (IOException e) {
			_log.error(e, e);
			closeSocket(socket);
			clients.remove(socket);
			return;
		}

		if (socket.isClosed() || !socket.isConnected()) {
			_log.error("Console Server " + socket.getRemoteSocketAddress()
					+ " aborting!");
			closeSocket(socket);

			clients.remove(socket);
			return;
		}

		try {
			String line = rdr.readLine();
			// A bye line closes the reader and the socket and removes the socket from the tracked
			// set.
			if ("bye".equals(line)) {
				try {
					rdr.close();
					socket.close();
				} catch (Exception e) {
					_log.error(e, e);
				}
				clients.remove(socket);
			}
			// readLine returns null when the peer closed the connection without sending anything,
			// so there is nothing to answer.
			if (Validator.isNull(line)) {
				return;
			}
			String data = new String(line);
			DneDataPacket p2p = new DneDataPacket(data);
			_log.debug(data);

			String responseJson = this.execute(p2p);

			PrintWriter wtr = new PrintWriter(socket.getOutputStream());
			// A null or empty result is answered with the literal ok, so the sender's readLine
			// always gets a line.
			if(Validator.isNull(responseJson)){
				wtr.println(DneP2pResponse.response_ok);
			}else{
				wtr.println(responseJson);
			}
			wtr.flush();
			wtr.close();
			rdr.close();
			closeSocket(socket);
		} catch (Exception e) {
			_log.error(e, e);
			try {
				socket.close();
			} catch (IOException e1) {
			}
			clients.remove(socket);
			return;
		} finally {
			closeSocket(socket);
			clients.remove(socket);
		}
	}

	@Override
	public void stop() {
		if (enabled) {
			// The flag is set before the server closes, so the accept loop's exception ends the
			// loop instead of starting another accept.
			stop = true;
			if (server == null || server.isClosed()) {
				return;
			}
			try {
				// Each client is sent bye and closed. An error on one client is logged and does
				// not stop the others.
				for (Socket client : clients) {
					try {
						PrintWriter wtr = new PrintWriter(
								client.getOutputStream());
						wtr.println("bye");
						wtr.flush();
						wtr.close();
						client.close();
					} catch (Exception e) {
						_log.error(e, e);
					} finally {
						closeSocket(client);
					}
				}

				server.close();
				server = null;
			} catch (IOException e) {
				_log.error(e, e);
			}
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

	/**
	 * Runs a standalone receiver for 300000 ms (five minutes), then stops it.
	 */
	public static void main(String[] arg) {
		DneSocketReciver reciver = new DneSocketReciver();
		try {
			reciver.start();
			Thread.sleep(300000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		reciver.stop();
	}
}
