/*
 * Contract for handling one pushed message body; MessageFactory chooses the implementation named
 * in properties.
 */
package com.velrilio.push.agent.message;

public interface MessageEngine {

	public void processMsg(String content);
}
