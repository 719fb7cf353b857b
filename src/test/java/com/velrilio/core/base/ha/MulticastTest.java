/*
 * Drives the hello, welcome, live, data and bye exchange of the DneMulticast agent and its p2p
 * request port end to end over the loopback interface. The caller hooks Receiver and Sender are
 * named by class in the settings loaded in setUp, and their static lists carry what the agent
 * hands them back to the test thread. Two more tests check that a destroyed service starts no
 * agent again and that member names added from four threads at once raise no error.
 */
package com.velrilio.core.base.ha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velrilio.core.base.ha.p2p.DneP2pCustomReciver;
import com.velrilio.core.base.ha.p2p.DneP2pFactory;
import com.velrilio.core.base.ha.p2p.DneP2pResponse;
import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.system.SystemUtil;

/** Member A is this app's agent; member B is the test, speaking the packets on the loopback interface. */
@RunWith(RobolectricTestRunner.class)
public class MulticastTest {

	/** The hooks a caller names in the settings. */
	public static class Receiver implements DneP2pCustomReciver {
		/**
		 * This list is static and copy-on-write because the agent calls the hook from its own
		 * threads while the test thread polls it.
		 */
		static final List<String> got = new CopyOnWriteArrayList<String>();

		public void reciver(String from, String msg) {
			got.add(from + ":" + msg);
		}

		public String response(String instance, String body) {
			// The reply "re:" plus the body is what the pop port check below expects, so a request
			// with body "q" returns "re:q".
			return "re:" + body;
		}
	}

	public static class Sender implements DneMulticastCustomSender {
		static final List<String> sent = new CopyOnWriteArrayList<String>();

		public void send(DneDataPacket packet) {
			// A packet with st 3 sent to B is recorded as "3>B".
			sent.add(packet.getSt() + ">" + packet.getTo());
		}
	}

	private MulticastSocket b;

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls up to 100 times at 50 ms, about 5 s in all.
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(50);
		}
		assertTrue(done.call());
	}

	/**
	 * Returns the first packet within 5 s that matches st and from, and also to when to is not
	 * null. Any other packet is skipped, including B's own sends looped back to its socket, since
	 * they carry from "B".
	 */
	private JSONObject await(int st, String from, String to) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			DatagramPacket p = new DatagramPacket(new byte[8192], 8192);
			try {
				b.receive(p);
			} catch (SocketTimeoutException e) {
				continue;
			}
			// Only getLength bytes are decoded, because the 8192-byte buffer is larger than the
			// packet.
			JSONObject json = new JSONObject(new String(p.getData(), 0, p.getLength(), "UTF-8"));
			if (json.getInt("st") == st && from.equals(json.optString("from")) && (to == null || to.equals(json.optString("to")))) {
				return json;
			}
		}
		fail("no packet st " + st + " from " + from);
		return null;
	}

	private void send(String json) throws Exception {
		byte[] data = json.getBytes("UTF-8");
		b.send(new DatagramPacket(data, data.length, InetAddress.getByName(DneMulticast.multicastIp), DneMulticast.multicastPort));
	}

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		SystemUtil.init(app);
		Properties p = new Properties();
		// The local bind address and the hook class names are read from these settings, so they
		// must be loaded before the service is created.
		p.setProperty("multicast.enabled", "true");
		p.setProperty("multicast.bind.local.ip", "127.0.0.1");
		p.setProperty("multicast.custom.receiver", Receiver.class.getName());
		p.setProperty("multicast.custom.sender", Sender.class.getName());
		// Receiver also implements DneP2pCustomReciver, so its response method answers p2p
		// requests.
		p.setProperty("p2p.custom.sender", Receiver.class.getName());
		p.setProperty("multicast.broadcast.time", "1000");
		p.setProperty("multicast.agent.delay", "0");
		PropsUtil.loadSubProperties(p);
		// on Wi-Fi, not on a mobile network
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void membersMeetTalkAndLeave() throws Exception {
		// The group is joined on the loopback interface, which matches multicast.bind.local.ip.
		NetworkInterface lo = NetworkInterface.getByInetAddress(InetAddress.getByName("127.0.0.1"));
		b = new MulticastSocket(DneMulticast.multicastPort);
		b.setNetworkInterface(lo);
		b.joinGroup(new InetSocketAddress(InetAddress.getByName(DneMulticast.multicastIp), 0), lo);
		b.setSoTimeout(200);
		try {
			// the service's own start is behind the licence check: its agent is started directly
			Robolectric.buildService(DneMulticastService.class).get().doCreate();
			// The instance id is read after doCreate, so it is the id of the agent just started.
			final String a = DneMulticast.instanceId;

			// A first announces itself to all and welcomes itself. A raw packet with st 0 from B
			// is taken as B's hello, because A answers it with a welcome addressed to B and then a
			// live packet.
			await(DneMulticast.hello, a, null);
			await(DneMulticast.welcome, a, a);
			send("{\"st\":0,\"from\":\"B\",\"ip\":\"127.0.0.1\"}");
			await(DneMulticast.welcome, a, "B");
			await(DneMulticast.live, a, null);
			// A is B's elder brother and hands B's first data to the caller's sender
			waitFor(() -> Sender.sent.contains("3>B"));
			// A packet with st 2 and no to reaches the Receiver hook as "B:to all".
			send("{\"st\":2,\"from\":\"B\",\"body\":\"to all\"}");
			waitFor(() -> Receiver.got.contains("B:to all"));

			// The pop port takes one JSON line per request over TCP. A request with st 6 addressed
			// to A gets one line back with Receiver.response's answer.
			Socket s = new Socket("127.0.0.1", DneMulticast.popPort);
			new PrintWriter(s.getOutputStream(), true).println("{\"st\":6,\"from\":\"B\",\"to\":\"" + a + "\",\"body\":\"q\"}");
			assertEquals("re:q", new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
			s.close();
			// B's p2p port is A's on one machine, so A's request to B is answered by A's own server
			assertEquals("ok", new DneP2pResponse(DneP2pFactory.send(new DneDataPacket(6, "B"))).getBody());
			// A member that never said hello is answered with response_not_found_error.
			assertEquals(DneP2pResponse.response_not_found_error, new DneP2pResponse(DneP2pFactory.send(new DneDataPacket(6, "C"))).getSt());
			// A packet with st 2 sent over p2p is refused with response_multicast_error.
			assertEquals(DneP2pResponse.response_multicast_error, new DneP2pResponse(DneP2pFactory.send(new DneDataPacket(2, "B"))).getSt());

			// st 1 from B removes B from the member list.
			send("{\"st\":1,\"from\":\"B\"}");
			waitFor(() -> !DneMulticastInstanceFactory.getAllMember().containsKey("B"));
			// A's own bye is seen on the wire before the factory reports itself stopped.
			DneMulticastFactory.send(new DneDataPacket(DneMulticast.bye));
			await(DneMulticast.bye, a, null);
			waitFor(() -> DneMulticastFactory.isStop());
		} finally {
			// Closing the socket and stopping both factories ensures no thread or port carries
			// over into the next test.
			b.close();
			DneMulticastFactory.stop();
			DneP2pFactory.stop();
		}
	}

	@Test
	public void aDestroyedServiceStartsNoAgentAgain() throws Exception {
		Properties p = new Properties();
		// A 100 ms period means any restart would show within the 500 ms wait below.
		p.setProperty("multicast.agent.period", "100");
		PropsUtil.loadSubProperties(p);
		try {
			DneMulticastService service = Robolectric.buildService(DneMulticastService.class).get();
			service.doCreate();
			waitFor(() -> !DneMulticastFactory.isStop());
			service.onDestroy();
			Thread.sleep(500);
			assertTrue(DneMulticastFactory.isStop());
		} finally {
			// The long period is loaded back so later tests do not inherit the short one.
			p.setProperty("multicast.agent.period", "600000");
			PropsUtil.loadSubProperties(p);
			DneMulticastFactory.stop();
			DneP2pFactory.stop();
		}
	}

	@Test
	public void packetsArrivingTogetherKeepTheMemberList() throws Exception {
		// An exception on a worker thread would not fail the test by itself, so each one is
		// collected and asserted on at the end.
		final List<Throwable> errors = new CopyOnWriteArrayList<Throwable>();
		Thread[] packets = new Thread[4];
		for (int t = 0; t < packets.length; t++) {
			final String from = "M" + t + "_";
			packets[t] = new Thread(() -> {
				try {
					for (int i = 0; i < 1000; i++) {
						// Four threads each add 1000 distinct names, M0_0 to M3_999, 4000 in all.
						DneMulticastInstanceFactory.addInstance(from + i, "127.0.0.1", null);
					}
				} catch (Throwable e) {
					errors.add(e);
				}
			});
			packets[t].start();
		}
		for (Thread t : packets) {
			t.join();
		}
		// Every added name is removed again, so the shared member list is left as it was found.
		for (int t = 0; t < packets.length; t++) {
			for (int i = 0; i < 1000; i++) {
				DneMulticastInstanceFactory.removeInstance("M" + t + "_" + i);
			}
		}
		assertEquals("[]", errors.toString());
	}
}
