/*
 * Static entry point over one DneBaseMulticast created when the class loads; every method
 * delegates to it, so all callers act on that same object.
 */
package com.velrilio.core.base.ha;

public class DneMulticastFactory {

	private static DneBaseMulticast cast = new DneBaseMulticast();

	public static void start() throws DneMulticastException {
		cast.start();
	}

	public static void stop() throws DneMulticastException {
		cast.stop();
	}

	public static void send(DneDataPacket dataPacket)
			throws DneMulticastException {
		cast.execute(dataPacket);

	}

	public static void send(String body) throws DneMulticastException {
		// A bare string becomes the message of a new packet before it is handed on.
		DneDataPacket dataPacket = new DneDataPacket();
		dataPacket.setMsg(body);
		cast.execute(dataPacket);
	}

	public static boolean isStop() {
		return cast.isStop();
	}

}
