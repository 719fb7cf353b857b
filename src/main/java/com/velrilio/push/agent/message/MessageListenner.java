/*
 * Links the chat layer to message handling and also offers an HTTP pull of pending messages. Every
 * chat the chat manager creates gets a listener that passes each message body to a new
 * MessageFactory. synMsg instead asks the web service for queued messages and turns them into
 * MessageInfo objects.
 */
package com.velrilio.push.agent.message;

import com.velrilio.core.base.network.DneBaseClient;
import com.velrilio.core.base.network.DneNetworkFactory;
import com.velrilio.core.base.system.SystemUtil;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONArray;
import org.json.JSONObject;

public class MessageListenner implements ChatManagerListener {

	private static Logger _log = LoggerFactory.getLogger(MessageListenner.class);

	@Override
	public void chatCreated(Chat chat, boolean createdLocally) {
		chat.addMessageListener(new MessageListener() {
			@Override
			public void processMessage(Chat chat, Message message) {
				String msgBody = message.getBody();
				MessageFactory factory = new MessageFactory();
				factory.processMsg(msgBody);
			}
		});
	}
	
	public List<MessageInfo> synMsg() {
		List<MessageInfo> msgs = new ArrayList<MessageInfo>();
		// Without a network the empty list is returned; the result is never null.
		if (SystemUtil.NetAvailable()) {
			try {
				JSONObject json = new JSONObject();
				json.put("aid", SystemUtil.getAppId());
				json.put("sid", SystemUtil.getImei());
				DneBaseClient baseClient = DneNetworkFactory.getNetworkClient();
				// Posts app id and IMEI to the general service URL from getUrl, not the push URL
				// the engine uses.
				JSONObject res = baseClient.doPost(SystemUtil.getUrl() + "m_pushuser!synMsg.action", json);
				JSONArray array = res.getJSONArray("val");
				int count = array.length();
				if (count != 0) {
					for (int i = 0; i < count; i++) {
						MessageInfo info = new MessageInfo();
						JSONObject msg = array.getJSONObject(i);
						info.setMsgBody(msg.getString("msg"));
						info.setMsgType(msg.getInt("type"));
						info.setMsgCode(msg.getString("code"));
						info.setDate(msg.getLong("date"));
						info.setTag(msg.getString("tag"));
						msgs.add(info);
					}
				}
			} catch (Exception e) {
				// Entries are added one by one, so a missing field or failure partway through
				// leaves the earlier ones in the returned list; the error is only logged.
				_log.error(e, e);
			}
		}
		return msgs;
	}
}
