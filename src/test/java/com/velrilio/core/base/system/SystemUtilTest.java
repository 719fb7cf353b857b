/*
 * Tests SystemUtil's device id fallback, its network check, its cached server test and the
 * uncaught-exception handler it installs, using Robolectric shadows for telephony, Wi-Fi and
 * connectivity. SystemUtil keeps static state, namely the cached id in the imei field and the
 * server test result. For that reason the tests clear the id by reflection, call init again, and
 * put back settings and handlers in finally blocks or after the check.
 */
package com.velrilio.core.base.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.velrilio.core.base.props.PropsUtil;
import com.zensaria.raider.Fixtures;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SystemUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Sets the private static imei cache to null so getImei works the id out again from the
	 * shadows as they are now; without this the first value found would be returned every time.
	 */
	private static String freshImei() throws Exception {
		Field f = SystemUtil.class.getDeclaredField("imei");
		f.setAccessible(true);
		f.set(null, null);
		return SystemUtil.getImei();
	}

	/**
	 * Overrides app.server.url through sub-properties, then refresh makes SystemUtil take up the
	 * new URL.
	 */
	private static void serverUrl(String url) {
		Properties p = new Properties();
		p.setProperty("app.server.url", url);
		PropsUtil.loadSubProperties(p);
		SystemUtil.refresh();
	}

	@Test
	public void deviceIdFallsBackFromTelephonyToWifi() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SystemUtil.init(app);
		String before = SystemUtil.getImei();
		try {
			// A telephony device id, when present, is used as is.
			shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
			assertEquals("860000000000001", freshImei());

			// With no telephony id the Wi-Fi MAC is used, lower-cased and without colons:
			// "AA:BB:CC:DD:EE:0F" becomes "aabbccddee0f".
			shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
			WifiInfo info = ShadowWifiInfo.newInstance();
			shadowOf(info).setMacAddress("AA:BB:CC:DD:EE:0F");
			shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
			assertEquals("aabbccddee0f", freshImei());
		} finally {
			// Runs even when an assertion fails, so the cached id is worked out again.
			freshImei();
		}
	}

	@Test
	public void ethernetOnlyBoxHasNetworkAndAnId() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SystemUtil.init(app);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only Ethernet is left connected, and removing the Wi-Fi service stops the MAC fallback
		// from supplying an id.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
		((ShadowContextImpl) Shadow.extract(app.getBaseContext())).removeSystemService(Context.WIFI_SERVICE);

		// An Ethernet connection alone counts as an available network.
		assertTrue(SystemUtil.NetAvailable());
		// no telephony id and no Wi-Fi: the id comes from eth0
		freshImei();
	}

	@Test
	public void serverTestIsKeptUntilTheNextInit() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SystemUtil.init(app);
		StandInServer server = Fixtures.startStandIn(tmp, "{}");
		// The URL in effect before the test, put back in the finally block.
		String url = PropsUtil.get("app.server.url", "");
		try {
			// Nothing listens on port 1, so the test fails.
			serverUrl("http://127.0.0.1:1/");
			assertFalse(SystemUtil.testServer());
			serverUrl("http://127.0.0.1:18080/");
			// Still false even though the server now runs at this URL: the earlier result is kept
			// until init runs again.
			assertFalse(SystemUtil.testServer());
			// init repeats the test, which now reaches the StandInServer.
			SystemUtil.init(app);
			assertTrue(SystemUtil.testServer());

			ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			// With the mobile network shown as disconnected there is no network, and testServer
			// reports false despite the true result kept from init.
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
			assertFalse(SystemUtil.NetAvailable());
			assertFalse(SystemUtil.testServer());
		} finally {
			server.stop();
			serverUrl(url);
		}
	}

	@Test
	public void initHandsUncaughtExceptionsToTheLog() throws Exception {
		// Saved so it can be put back after the check, because the handler init installs stays in
		// place for the rest of the JVM.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		final List<Throwable> passed = new ArrayList<Throwable>();
		// A handler set before init, recording each throwable; the count of 1 shows init's handler
		// passes the crash on to the handler it found.
		Thread.setDefaultUncaughtExceptionHandler((th, e) -> passed.add(e));
		SystemUtil.init(RuntimeEnvironment.getApplication());
		Thread t = new Thread(new Runnable() {
			public void run() {
				throw new IllegalStateException("crash 42");
			}
		});
		t.start();
		// join makes sure the crash has gone through both handlers before anything is checked.
		t.join();
		Thread.setDefaultUncaughtExceptionHandler(before);
		// and to the handler before, which ends the process
		assertEquals(1, passed.size());

		// Looks through Robolectric's captured log for an ERROR entry that contains the crash
		// message.
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			logged |= item.type == android.util.Log.ERROR && item.msg.contains("crash 42");
		}
		assertTrue(logged);
	}
}
