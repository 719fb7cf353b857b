/*
 * Plug-in sender; DneBaseMulticast hands it to packets after hellos.
 */
package com.velrilio.core.base.ha;

public interface DneMulticastCustomSender {
	
	public void send(DneDataPacket datapackets);
	
}
