package com.velrilio.push.agent.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.Socket;
import java.util.Properties;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.push.agent.service.DnePushAgentService;
import com.zensaria.raider.Fixtures;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushAgentEngineTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private StandInServer server;
	private String agent;

	/** The XMPP stand-in (stubs/xmpp) must listen; CI starts it, a plain mvn test starts it here. */
	public static XMPPConnection connect() throws Exception {
		// A plain socket probe: if nothing accepts on 5222 the start script runs, and it must exit
		// with 0 before the connection is tried.
		try {
			new Socket("127.0.0.1", 5222).close();
		} catch (IOException closed) {
			assertEquals(0, new ProcessBuilder("bash", "stubs/xmpp/start.sh").inheritIO().start().waitFor());
		}
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222);
		config.setSASLAuthenticationEnabled(false);
		XMPPConnection c = new XMPPConnection(config);
		c.connect();
		return c;
	}

	@Before
	public void setUp() throws Exception {
		SystemUtil.init(app);
		server = Fixtures.startStandIn();
		agent = SystemUtil.getImei() + "_" + SystemUtil.getAppId();
		XMPPConnection c = connect();
		try {
			// Logging in succeeds only when the account already exists, and then it is deleted; an
			// XMPPException means there was none, and that is ignored.
			c.login(agent, agent);
			c.getAccountManager().deleteAccount();
		} catch (XMPPException absent) {
		}
		c.disconnect();
	}

	@After
	public void tearDown() {
		PushAgentEngine.destroy();
		server.stop();
	}

	@Test
	public void agentRegistersItsNewAccountAndReportsIt() throws Exception {
		// The boot broadcast is delivered once the main looper idles, and the receiver should then
		// have started DnePushAgentService.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DnePushAgentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// what the service's doCreate does once past the licence check
		PushAgentEngine.init(agent, agent);
		// One run connects, registers the new account and reports it; the server's first pushUsers
		// entry must name the agent.
		new PushAgentEngineTask().run();
		assertTrue(PushAgentEngine.testOnline());
		assertEquals(agent, server.state().getJSONArray("pushUsers").getJSONObject(0).getString("account"));
	}

	@Test
	public void failedStartsAreReportedWithTheirCodeAndNothingRunsOffline() throws Exception {
		PushAgentEngine.init(agent, agent);
		// 0 is the code for a start that succeeded; the account now exists, so a later
		// registration under this name is refused.
		assertEquals(0, PushAgentEngine.start());
		PushAgentEngine.destroy();
		PushAgentEngine.init(agent, "wrong");
		new PushAgentEngineTask().run(); // refused (401), then registering a taken name is refused (409)
		// Points the push port at 1, where nothing listens, for the next run only.
		Properties p = new Properties();
		p.setProperty("push.server.port", "1");
		PropsUtil.loadSubProperties(p);
		new PushAgentEngineTask().run(); // nothing listens: Smack's remote-server-error (502)
		// The port is put back before the networks are turned off, so the last run fails only for
		// lack of a network.
		p.setProperty("push.server.port", "5222");
		PropsUtil.loadSubProperties(p);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With both Wi-Fi and mobile disconnected, the last run must report nothing: the list
		// holds exactly the 409 and the 502, and the 401 is not reported either.
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
		}
		new PushAgentEngineTask().run();
		JSONArray errors = server.state().getJSONArray("pushErrors");
		assertEquals(2, errors.length());
		assertEquals(agent + " 409 502", errors.getJSONObject(0).getString("account") + " " + errors.getJSONObject(0).getInt("error") + " "
				+ errors.getJSONObject(1).getInt("error"));
		// No account report reached the HTTP server in this test.
		assertFalse(server.state().has("pushUsers"));
	}
}
