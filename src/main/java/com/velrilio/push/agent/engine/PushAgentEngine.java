/*
 * Holds one static XMPP connection for receiving push messages, the account it logs in with, and
 * HTTP calls that register that account with the push web service or report a failed start. init
 * stores the credentials and must come before start. start drops any earlier connection, connects
 * over TLS and logs in. If login is refused with 401, it creates the account on the server and
 * retries, then attaches a MessageListenner. It returns SUCCESS, NET_ERROR or the XMPP error code,
 * which a caller can pass to reportPushError.
 */
package com.velrilio.push.agent.engine;

import com.velrilio.core.base.network.DneBaseClient;
import com.velrilio.core.base.network.DneNetworkFactory;
import com.velrilio.core.base.network.exception.InvalidAppException;
import com.velrilio.core.base.network.exception.NetworkException;
import com.velrilio.core.base.network.exception.SystemServerBusyException;
import com.velrilio.core.base.network.exception.SystemServerErrorException;
import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.core.base.util.Validator;
import com.velrilio.push.agent.message.MessageListenner;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.io.IOException;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Registration;
import org.json.JSONException;
import org.json.JSONObject;

public class PushAgentEngine {
	
	public static final int SUCCESS = 0;
	
	public static final int NET_ERROR = -1;

	private static final Logger _log = LoggerFactory.getLogger(PushAgentEngine.class);

	private static String user;

	private static String passwd;

	/**
	 * Replaced on every start; testOnline and destroy act on whichever connection is current.
	 */
	private static XMPPConnection con = null;

	private static MessageListenner listenner;

	private static void openConn() throws XMPPException, IOException {
		String ip = PropsUtil.get("push.server.ip");// ip
		int port = Integer.valueOf(PropsUtil.get("push.server.port"));// 接口
		ConnectionConfiguration connConfig = new ConnectionConfiguration(ip, port);
		// Certificates are checked against the device's system BKS trust store, with chain, root
		// CA, domain match and expiry checks all switched on.
		connConfig.setTruststorePath("/system/etc/security/cacerts.bks");
		connConfig.setTruststoreType("bks");
		connConfig.setVerifyChainEnabled(true);
		connConfig.setVerifyRootCAEnabled(true);
		connConfig.setNotMatchingDomainCheckEnabled(true);
		connConfig.setExpiredCertificatesCheckEnabled(true);
		// With SASL off, login takes the non-SASL authentication path.
		connConfig.setSASLAuthenticationEnabled(false);
		connConfig.setCompressionEnabled(false);
		connConfig.setReconnectionAllowed(true);
		con = new XMPPConnection(connConfig);
		con.connect();
	}

	public static void init(String user, String passwd) {
		PushAgentEngine.user = user;
		PushAgentEngine.passwd = passwd;
	}

	public static boolean testOnline() {
		// getUser stays null until login succeeds, so a connected but unauthenticated connection
		// counts as offline.
		if (con != null && con.isConnected() && con.getUser() != null) {
			return true;
		}
		return false;
	}

	public static void destroy() {
		destroy(con);
	}

	/**
	 * The parameter shadows the static field, and the field keeps referring to the closed
	 * connection.
	 */
	private static void destroy(XMPPConnection con) {
		if (con != null) {
			try {
				con.disconnect();
			} catch (Exception e) {
				_log.error(e, e);
			}
		}
	}

	public static int start() {
		// Closing the old connection first means a repeated start leaves only the new one open.
		destroy(con);
		try {
			openConn();
			con.login(user, passwd);
		} catch (XMPPException e) {
			try {
				// 用户名或密码错误返回401
				if (Validator.isNull(e.getXMPPError())) throw e;
				// Only 401 leads to account creation; any other code is returned to the caller
				// unchanged.
				int code = e.getXMPPError().getCode();
				// 对于未创建用户进行用户创建
				if (code != 401) return code;
				else {
					// createAccount gives 0 on success, the server's error code, or -1 on timeout,
					// which equals NET_ERROR. Any nonzero value is returned without a second
					// login.
					code = createAccount();
					if (code == 0) {
						try {
							// If this second login succeeds, control leaves the catch and reaches
							// listener registration, just like a first-time success.
							con.login(user, passwd);
						} catch (XMPPException xmppe) {
							code = xmppe.getXMPPError().getCode();
							return code;
						}
					} else return code;
				}
			} catch (Exception e1) {
				_log.error(e1, e1);
				return NET_ERROR;
			}
		} catch (IOException e) {
			_log.error(e, e);
			// An I/O failure while connecting or logging in is reported as NET_ERROR.
			return NET_ERROR;
		}

		// A new listener is attached to each new connection's chat manager, so incoming chats are
		// handled only after a successful login.
		listenner = new MessageListenner();

		ChatManager cm = con.getChatManager();
		cm.addChatListener(listenner);

		return SUCCESS;
	}
	
	public static int updateAccount() {
		int i = SUCCESS;
		DneBaseClient baseClient = DneNetworkFactory.getNetworkClient();
		try {
			JSONObject json = new JSONObject();
			json.put("aid", SystemUtil.getAppId());
			json.put("sid", SystemUtil.getImei());
			json.put("plt", 1);
			json.put("account", user);
			// Sends the app id, IMEI, platform 1 and the XMPP account name. The response is not
			// read, so SUCCESS only means doPost did not throw.
			baseClient.doPost(SystemUtil.getPushUrl() + "m_pushuser!register.action", json);
		} catch (JSONException e) {
			_log.error(e, e);
			i = NET_ERROR;
		} catch (NetworkException e) {
			// NetworkException is logged without its stack trace, unlike the other cases; every
			// failure path still yields NET_ERROR.
			_log.error(e);
			i = NET_ERROR;
		} catch (InvalidAppException e) {
			_log.error(e, e);
			i = NET_ERROR;
		} catch (SystemServerBusyException e) {
			_log.error(e, e);
			i = NET_ERROR;
		} catch (SystemServerErrorException e) {
			_log.error(e, e);
			i = NET_ERROR;
		} catch (Exception e) {
			_log.error(e, e);
			i = NET_ERROR;
		}
		return i;
	}
	
	public static int reportPushError(int code) {
		int i = SUCCESS;
		DneBaseClient baseClient = DneNetworkFactory.getNetworkClient();
		try {
			JSONObject json = new JSONObject();
			json.put("aid", SystemUtil.getAppId());
			json.put("sid", SystemUtil.getImei());
			json.put("plt", 1);
			json.put("account", user);
			json.put("error", code);
			// Same fields as updateAccount plus the code returned by start, posted to the
			// error-report endpoint.
			baseClient.doPost(SystemUtil.getPushUrl() + "m_pushuser!reportError.action", json);
		} catch (JSONException e) {
			_log.error(e, e);
			i = NET_ERROR;
		} catch (NetworkException e) {
			_log.error(e);
			i = NET_ERROR;
		} catch (InvalidAppException e) {
			_log.error(e, e);
			i = NET_ERROR;
		} catch (SystemServerBusyException e) {
			_log.error(e, e);
			i = NET_ERROR;
		} catch (SystemServerErrorException e) {
			_log.error(e, e);
			i = NET_ERROR;
		} catch (Exception e) {
			_log.error(e, e);
			i = NET_ERROR;
		}
		return i;
	}

	private static int createAccount() {
		// Stays -1 if no reply arrives in time or the reply type is neither ERROR nor RESULT.
		int i = -1;
		Registration reg = new Registration();
		reg.setType(IQ.Type.SET);
		reg.setTo(con.getServiceName());
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("username", user);
		attributes.put("password", passwd);
		attributes.put("android", "geolo_createUser_android");
		reg.setAttributes(attributes);
		// The collector is created before sending, so the reply, matched by this packet's ID and
		// IQ type, cannot arrive unseen.
		PacketFilter filter = new AndFilter(new PacketIDFilter(reg.getPacketID()), new PacketTypeFilter(IQ.class));
		PacketCollector collector = con.createPacketCollector(filter);
		con.sendPacket(reg);
		// Blocks the calling thread for up to Smack's packet reply timeout; null means no reply
		// came.
		IQ result = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
		// Stop queuing results
		collector.cancel();// 停止请求pakage
		if (result != null) {
			if (result.getType() == IQ.Type.ERROR) {
				// An ERROR reply yields the server's error code, and a RESULT reply means the
				// account was created and yields 0.
				i = result.getError().getCode();
			} else if (result.getType() == IQ.Type.RESULT) {
				i = 0;
			}
		}
		return i;
	}
}
