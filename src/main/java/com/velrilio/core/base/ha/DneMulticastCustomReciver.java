/*
 * Callback receiving the sender id and body of delivered messages.
 */
package com.velrilio.core.base.ha;

public interface DneMulticastCustomReciver {
	public void reciver(String from,String msg);
}
