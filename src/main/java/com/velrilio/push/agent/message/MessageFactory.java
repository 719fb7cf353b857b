/*
 * Hands a pushed message to the handler class named by the dne.push.agent.message.engine property,
 * loading it by reflection and creating a fresh instance for every message.
 */
package com.velrilio.push.agent.message;

import com.velrilio.core.base.props.PropsUtil;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

public class MessageFactory {
	
	private static final Logger _log = LoggerFactory.getLogger(MessageFactory.class);

	public static final String SHOW_MSG = "0";
	public static final String COMM_MSG = "1";
	
	public void processMsg(String msg) {
		try {
			String className = PropsUtil.get("dne.push.agent.message.engine");
			// The class needs an accessible no-argument constructor. Reflection failures are
			// logged and the message dropped, while a class not implementing MessageEngine throws
			// an uncaught ClassCastException.
			MessageEngine messageEngine = (MessageEngine) Class.forName(className).newInstance();
			messageEngine.processMsg(msg);
		} catch (IllegalAccessException e) {
			_log.error(e, e);
		} catch (InstantiationException e) {
			_log.error(e, e);
		} catch (ClassNotFoundException e) {
			_log.error(e, e);
		}
	}
}
