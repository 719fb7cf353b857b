/*
 * Runs the start-up requests (enterprise config, serial check, dynamic key and version check)
 * against the StandInServer on port 18080. The server's data holds an app id and version 1.0 with
 * the file "raider.apk". setUp initialises SystemUtil and starts the server, and tearDown stops
 * it, so every test sees that starting data.
 */
package com.velrilio.core.base.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.security.cryption.DneCryptionKey;
import com.velrilio.core.base.system.SystemUtil;
import com.zensaria.raider.Fixtures;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartRequestsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StandInServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		SystemUtil.init(app);
		server = Fixtures.startStandIn(tmp, "{\"appId\":\"zensaria-raider\",\"version\":{\"ver\":\"1.0\",\"file\":\"raider.apk\"}}");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void enterpriseConfigIsDownloadedAndLoaded() throws Exception {
		// The host and port are given without a scheme; a result of st 0, the config file in the
		// files directory and the server URL read back from properties show the config was both
		// saved and loaded.
		JSONObject result = new InitConfigChecker().register("127.0.0.1:18080", app);

		assertEquals(0, result.getInt("st"));
		assertTrue(new File(app.getFilesDir(), "dne-ext.properties").isFile());
		assertEquals("http://127.0.0.1:18080/", PropsUtil.get("app.server.url"));
	}

	@Test
	public void licenceIsRefused() throws Exception {
		// The server refuses this serial, so the result carries a non-zero st and a message, and
		// no sn.key file may be written.
		JSONObject result = new SNChecker().register("1234567890123456");

		assertTrue(result.getInt("st") != 0);
		assertFalse(result.getString("msg").isEmpty());
		assertFalse(new File(app.getFilesDir(), "sn.key").exists());
	}

	@Test
	public void dynamicKeyIsSet() {
		// Clearing the key first makes sure the 16-byte key checked below comes from this request
		// and not from an earlier test.
		DneCryptionKey.setPrivateKey(null);

		new DynamicKeyRequest().requestKey();

		assertEquals(16, DneCryptionKey.getPrivateKey().length);
		assertFalse(SystemUtil.getToken().isEmpty());
	}

	@Test
	public void newerVersionIsOfferedAndEqualOneIsNot() throws Exception {
		// With equal versions (1.0 and 1.0) the check returns st 0.
		assertEquals(0, new AppVerCheckRequest().checkVer().getInt("st"));

		// The test changes the server's state object directly and relies on the next request
		// seeing 1.1; the check then returns st 1 and the relative path of the file.
		server.state().getJSONObject("version").put("ver", "1.1");
		JSONObject result = new AppVerCheckRequest().checkVer();

		assertEquals(1, result.getInt("st"));
		assertEquals("doc?id=raider.apk", result.getString("ul"));
	}
}
