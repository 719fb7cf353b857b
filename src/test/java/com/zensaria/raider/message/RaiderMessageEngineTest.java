package com.zensaria.raider.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;

import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.push.agent.engine.PushAgentEngine;
import com.velrilio.push.agent.engine.PushAgentEngineTest;
import com.velrilio.push.agent.message.MessageFactory;
import com.zensaria.raider.Fixtures;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.main.service.AdvanceHeaderService;
import com.zensaria.raider.main.service.PollingService;
import com.zensaria.raider.main.ui.activity.OrderMainActivity;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RaiderMessageEngineTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private StandInServer server;
	/**
	 * Created on the first push() of a test and reused by every later push in that test.
	 */
	private XMPPConnection sender;

	@Before
	public void setUp() throws Exception {
		server = Fixtures.startLoggedIn();
	}

	@After
	public void tearDown() {
		PushAgentEngine.destroy();
		if (sender != null) {
			sender.disconnect();
		}
		server.stop();
	}

	/** Puts a command for this device at the stand-in, sends a chat message to the device's account, runs the service TakeReceiver starts. */
	private void push(String code, JSONArray value) throws Exception {
		// The agent name is the IMEI and app id joined by "_". It serves as both login name and
		// password, and as the chat address at 127.0.0.1.
		String agent = SystemUtil.getImei() + "_" + SystemUtil.getAppId();
		if (sender == null) {
			sender = PushAgentEngineTest.connect();
			PushAgentEngine.init(agent, agent);
			// A start result of 0 is the only outcome accepted.
			assertEquals(0, PushAgentEngine.start());
			try {
				// An XMPPException here is taken to mean the account already exists, so it is
				// ignored and the login still follows.
				sender.getAccountManager().createAccount("sender", "sender");
			} catch (XMPPException exists) {
			}
			sender.login("sender", "sender");
		}
		// A type 1 entry addressed by the device's IMEI. Its msg is a JSON string holding the app
		// list and the command body {key, value}; the second test shows that type 0 entries start
		// nothing.
		server.state().getJSONArray("messages").put(new JSONObject().put("sid", SystemUtil.getImei()).put("type", 1).put("code", code).put("date", 0).put("tag", "t")
				.put("msg", new JSONObject().put("apps", "zensaria-raider").put("body", new JSONObject().put("key", "k").put("value", value)).toString()));
		// Cleared so the loop below picks up only the service started by this push.
		shadowOf(app).clearStartedServices();
		sender.getChatManager().createChat(agent + "@127.0.0.1", null).sendMessage("new");
		Intent started = null;
		// Waits up to 100 × 50 ms, idling the main looper each time so the push receiver can run.
		for (int i = 0; i < 100 && started == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			started = shadowOf(app).getNextStartedService();
		}
		assertEquals(code, started.getAction());
		// The device's own start of the service is replaced by an explicit start of the same
		// intent, so the command is applied in this test.
		Robolectric.buildService(PollingService.class, started).create().startCommand(0, 1);
	}

	private AdvanceHeaderInfo stored(String status) throws Exception {
		AdvanceHeaderInfo h = null;
		// Waits up to 100 × 50 ms for B001 to exist with the wanted status. It returns the last
		// header read, which may be null or hold another status if time ran out.
		for (int i = 0; i < 100 && ((h = new AdvanceHeaderService().getAdvanceHeaderByKey("B001")) == null || !status.equals(h.getOrderStatus())); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return h;
	}

	private List<String> broadcasts() {
		List<String> l = new ArrayList<String>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			l.add(i.getAction());
		}
		return l;
	}

	@Test
	public void pushedOrderUpdateAndCancelReachTheStore() throws Exception {
		JSONArray orders = server.state().getJSONArray("bookingOrders");
		orders.getJSONObject(0).put("createdate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		// An empty list makes the pushed commands the only messages the server holds.
		server.state().put("messages", new JSONArray());
		push("36", new JSONArray().put("B001"));
		// The pushed "36" stores B001 with its take-order number.
		assertEquals("TA2400001", stored("010030").getTakeOrderNo());
		assertTrue(broadcasts().contains("com.zensaria.booking.refresh"));
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

		// Cleared so the next check sees only refreshes caused by the "37" push.
		shadowOf(app).clearBroadcastIntents();
		// Each "37" entry carries an order code and new rider fields, which must reach the stored
		// header.
		push("37", new JSONArray().put(new JSONObject().put("bookingordercode", "B001").put("distributionUserName", "小李").put("distributionStatus", "1")));
		assertTrue(broadcasts().contains("com.zensaria.booking.refresh"));
		AdvanceHeaderInfo h = new AdvanceHeaderService().getAdvanceHeaderByKey("B001");
		assertEquals("小李 1", h.getDistributionUserName() + " " + h.getDistributionStatus());

		// the order screen cancels an announced order at the server and in the store
		Robolectric.buildActivity(OrderMainActivity.class).setup();
		// B999 is unknown and must not stop B001 from being cancelled. The status changes both in
		// the store and in the server's JSON, so the screen also told the server.
		push("38", new JSONArray().put("B999").put("B001"));
		assertEquals("020000", stored("020000").getOrderStatus());
		assertEquals("020000", orders.getJSONObject(0).getString("orderstatus"));
	}

	@Test
	public void onlyOrderMessagesFrom31OnGoToEachNamedApp() throws Exception {
		JSONArray m = new JSONArray();
		server.state().put("messages", m);
		// The app list has an empty entry between two commas.
		String msg = new JSONObject().put("apps", "zensaria-raider,,other-app").put("body", "b").toString();
		// Four entries: a type 0 "36", a type 1 "30", a "37" whose msg is not JSON, and a valid
		// "39". Only the last one yields broadcasts.
		m.put(new JSONObject().put("type", 0).put("code", "36").put("msg", msg)).put(new JSONObject().put("type", 1).put("code", "30").put("msg", msg))
				.put(new JSONObject().put("type", 1).put("code", "37").put("msg", "no json")).put(new JSONObject().put("type", 1).put("code", "39").put("msg", msg));
		new MessageFactory().processMsg("new");
		Fixtures.idleUntil(100, () -> !broadcasts().isEmpty());
		// One broadcast per non-empty app name, with the dash removed and the name prefixed by
		// "action.receiver.push.". The empty entry yields none.
		assertEquals("[action.receiver.push.zensariaraider, action.receiver.push.otherapp]", broadcasts().toString());
		Intent i = shadowOf(app).getBroadcastIntents().get(1);
		// The command code arrives as an int extra and the body as a string extra.
		assertEquals("39 b", i.getIntExtra("command", 0) + " " + i.getStringExtra("body"));
	}

	@Test
	public void illumeScreenHoldsTheScreenOnForAWhileOnly() throws Exception {
		RaiderMessageEngine.illumeScreen();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		// One simulated minute on the main looper is enough for the lock to be released.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertFalse(lock.isHeld());
	}
}
