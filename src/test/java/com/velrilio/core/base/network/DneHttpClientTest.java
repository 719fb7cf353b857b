package com.velrilio.core.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;
import com.velrilio.core.base.database.DneKernelDBUtil;
import com.velrilio.core.base.network.exception.InvalidAppException;
import com.velrilio.core.base.network.exception.NetworkException;
import com.velrilio.core.base.network.exception.SystemServerBusyException;
import com.velrilio.core.base.network.exception.SystemServerErrorException;
import com.velrilio.core.base.network.offline.OfflineTaskExecutor;
import com.velrilio.core.base.network.offline.OfflineTaskInfo;
import com.velrilio.core.base.network.offline.OfflineTaskService;
import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.security.passwd.PwdEncryptor;
import com.velrilio.core.base.start.DynamicKeyRequest;
import com.velrilio.core.base.system.SystemUtil;
import com.zensaria.raider.Fixtures;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DneHttpClientTest {

	/**
	 * This address is where the test server is reached, and setUp loads it as app.server.url.
	 */
	private static final String URL = "http://127.0.0.1:18080/";
	/** PKCS12 (password "secret"): an EC key and its self-signed certificate for 127.0.0.1 and localhost. */
	private static final String P12 = "MIID9gIBAzCCA6AGCSqGSIb3DQEHAaCCA5EEggONMIIDiTCCASAGCSqGSIb3DQEHAaCCAREEggENMIIBCTCCAQUGCyqGSIb3DQEM"
			+ "CgECoIG9MIG6MGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBTSlaCVmXlpZQZw39JDl8GPsGL+WAICJxACASAwDAYIKoZI"
			+ "hvcNAgkFADAdBglghkgBZQMEASoEEHSHj4rNzbRntNKJWnf/tWMEULlZu6qM3NCGy/M4ypPdsYcjROOkk6nOoyyNDfyHyI5FyMYj"
			+ "ZbaXjPDUC1go/lj01IaR8r96YXyOBmrMshbBwn7Lc9HV9h4PNNzzAfk5N0c+MTYwEQYJKoZIhvcNAQkUMQQeAgBzMCEGCSqGSIb3"
			+ "DQEJFTEUBBJUaW1lIDE3OTcwNTg0NDU4MzYwggJhBgkqhkiG9w0BBwagggJSMIICTgIBADCCAkcGCSqGSIb3DQEHATBmBgkqhkiG"
			+ "9w0BBQ0wWTA4BgkqhkiG9w0BBQwwKwQUtbP0FCR4kMi42JlI0oV4NIC8wsQCAicQAgEgMAwGCCqGSIb3DQIJBQAwHQYJYIZIAWUD"
			+ "BAEqBBBQL6YcDzFfqB6SEwYdeY3fgIIB0L8oSB0AXy7Iy7E2Ad69c6581ya4WsdSeV2YpFa7WlkISeqshzhwjlK6ljvyVCs7NF2r"
			+ "nmXcuLSF1SRoaym//wGddcjV4n+mKc8oNJxGjJ0b2DwUbyKArxaJ9qy0nNldMOilWLAnzdbtZ4qEKdMbf4cO8krG7R8uHPzXAA94"
			+ "r3mQokqJT1UvFXXXsw2wSDIKQtM5YcwB90oosNxFg4kSW1ZJ7yE3bsV0w/Lf/oJcSHyv30lkoeORQn9Ld85v2nKDiBfwa1Jfuu2Y"
			+ "RSvpki//auCgXPMGw0tGDtRXZj/qvW+ru0aCeGRCl8l7R/B3WVG8qfbW/qiDWkMifcmnu9AHZmViGVW9dO7eoik6xNqL1HZa1bof"
			+ "D7m6qx9LHgLeDiedfhcB8haXpgQQPHF1LWc6jCNxRaDFz2/TOKymf9sfPjVR61Z6GMOR8NJt36eEGi2emkGS/XKrti8AACFAQx5M"
			+ "+iDhsUzqvxWPxhJLFisksaMcgQ+v7x1UyK9telZKuG3GhnV00QOyGtsp0zmSPVr2/N06Hmb01Fbyr59Zdy+ZtH2lPuza5U8tpGIi"
			+ "fjB3g/5TkGxaQ+4I+ZKt2KmscxvTU7thbpriX+mfZJA1y8Trtkg5ME0wMTANBglghkgBZQMEAgEFAAQg3eYxjM/LGfA9x1Ks11w4"
			+ "ioH5NlbHswUT9bRFxbLn9V4EFInYuL1KjfFmd9f/AFJGeBXv4SVTAgInEA==";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StandInServer server;
	private Application app;
	private String url;

	/** The hook a caller hands to an offline request. */
	public static class Back implements NetworkCallBack {
		/**
		 * The field is static so the test can read what the callback received once the queued
		 * request has been sent.
		 */
		static JSONObject result;

		public void executeBack(JSONObject respObj) {
			result = respObj;
		}
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		SystemUtil.init(app);
		url = PropsUtil.get("app.server.url", "");
		set("app.server.url", URL);
		// SystemUtil is refreshed after each change of the server URL, here and in tearDown.
		SystemUtil.refresh();
		server = Fixtures.startStandIn(tmp, "{\"tables\":{\"T\":{\"keyName\":\"id\",\"all\":true}}}");
	}

	@After
	public void tearDown() {
		server.stop();
		set("mobile.text.full.text.encryption", "false", "passwords.digest.encoding", "", "app.server.url", url);
		SystemUtil.refresh();
	}

	private static void set(String... kv) {
		Properties p = new Properties();
		// Arguments are read as key, value pairs, so set("a", "1", "b", "2") loads a=1 and b=2; an
		// odd count would throw at kv[i + 1].
		for (int i = 0; i < kv.length; i += 2) {
			p.setProperty(kv[i], kv[i + 1]);
		}
		PropsUtil.loadSubProperties(p);
	}

	/**
	 * Only the mobile network's state is switched, and that state alone takes the client offline
	 * or back online.
	 */
	private void network(boolean up) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	@Test
	public void bodyIsEncryptedBothWaysWithTheDynamicKey() throws Exception {
		// The dynamic key is fetched before full-text encryption is turned on, since both the
		// request and the reply body use it.
		new DynamicKeyRequest().requestKey();
		set("mobile.text.full.text.encryption", "true");

		JSONObject body = new DneHttpClient().doPost(URL + "m_syn!first.action", new JSONObject());

		// The first-sync reply lists table T, as configured in the server state in setUp.
		assertEquals("T", body.getJSONArray("result").getJSONObject(0).getString("tn"));
	}

	@Test
	public void headStatusAndDneHeaderAreChecked() throws Exception {
		// The two arrays run in parallel: st -1 and 2 give SystemServerErrorException, 4 gives
		// InvalidAppException and 5 gives SystemServerBusyException, each carrying the head's msg
		// as its message.
		Class<?>[] thrown = { SystemServerErrorException.class, SystemServerErrorException.class, InvalidAppException.class, SystemServerBusyException.class };
		int[] st = { -1, 2, 4, 5 };
		for (int i = 0; i < st.length; i++) {
			server.state().put("st", st[i]).put("msg", "m" + st[i]);
			try {
				new DneHttpClient().doPost(URL + "m_testServer.action", new JSONObject());
				fail("st " + st[i]);
			} catch (Exception e) {
				assertEquals(thrown[i], e.getClass());
				assertEquals("m" + st[i], e.getMessage());
			}
		}
		// st 1 is accepted without an exception.
		server.state().put("st", 1);
		new DneHttpClient().doPost(URL + "m_testServer.action", new JSONObject());
		server.state().put("st", 0);
		set("passwords.digest.encoding", "hex");
		// With passwords.digest.encoding set to hex, the reply's dne header no longer matches what
		// the client expects, and a NetworkException is thrown.
		try {
			new DneHttpClient().doPost(URL + "m_testServer.action", new JSONObject());
			fail("a reply whose dne header does not match is refused");
		} catch (NetworkException expected) {
		}
	}

	@Test
	public void aRefusedFileUploadFailsTheRequest() throws Exception {
		final byte[] out = "{\"head\":{\"st\":0,\"msg\":\"\"},\"body\":{}}".getBytes("UTF-8");
		// This is the dne header value the client accepts; the tests' own servers set it on every
		// reply.
		final String dne = PwdEncryptor.encrypt(SystemUtil.getAppId() + "hanhan");
		com.sun.net.httpserver.HttpServer http = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			// Only the upload request carries fn= in its query; it gets a 500 with no body, while
			// every other request gets a normal reply.
			boolean upload = ex.getRequestURI().getQuery().contains("fn=");
			ex.getResponseHeaders().set("dne", dne);
			ex.sendResponseHeaders(upload ? 500 : 200, upload ? -1 : out.length);
			ex.getResponseBody().write(upload ? new byte[0] : out);
			ex.close();
		});
		http.start();
		try {
			new DneHttpClient().doPost("http://127.0.0.1:" + http.getAddress().getPort() + "/m_backup.action", new JSONObject(), tmp.newFile("a.zip"));
			fail("the upload was refused");
		} catch (SystemServerErrorException expected) {
			// The refused upload's HTTP status code becomes the exception message.
			assertEquals("500", expected.getMessage());
		} finally {
			http.stop(0);
		}
	}

	@Test
	public void offlineRequestsAreQueuedAndSentLater() throws Exception {
		// Clearing the queue table leaves only the rows this test adds.
		DneKernelDBUtil.getDB().delete("M_REQUEST", null, null);
		network(false);
		// While offline the request is stored instead of sent, and the returned object is marked
		// with off_line_val.
		JSONObject queued = new DneHttpClient().doPost(URL + "m_pushuser!register.action", new JSONObject().put("sid", "d1"), true, new Back());
		assertTrue(queued.has("off_line_val"));
		new DneHttpClient().doPost(URL + "m_none.action", new JSONObject(), true);
		OfflineTaskService service = new OfflineTaskService(DneKernelDBUtil.getDB());
		// A task whose body is not JSON is added straight to the queue.
		OfflineTaskInfo bad = new OfflineTaskInfo();
		bad.setUrl(URL + "m_testServer.action");
		bad.setType("http");
		bad.setBody("not json");
		bad.setCreateDate(new java.util.Date());
		service.addTask(bad);
		// the failing request has failed 21 times before
		DneKernelDBUtil.getDB().execSQL("update M_REQUEST set FAIL = ? where URL = ?", new Object[] { 21, URL + "m_none.action" });
		network(true);
		// SystemUtil is set up again once the network is back, before the executor runs.
		SystemUtil.init(app);
		final List<Integer> codes = new ArrayList<Integer>();

		// The handler records each message's what code in the order they arrive.
		new OfflineTaskExecutor(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				codes.add(msg.what);
			}
		}).run();

		assertEquals("[0, 1, 3]", codes.toString());
		assertEquals("d1", server.state().getJSONArray("pushUsers").getJSONObject(0).getString("sid"));
		assertTrue(Back.result != null);
		Cursor c = DneKernelDBUtil.getDB().rawQuery("select URL, FAIL, WASTE from M_REQUEST where URL like ?", new String[] { URL + "%" });
		StringBuilder rows = new StringBuilder();
		while (c.moveToNext()) {
			rows.append(c.getString(0).substring(URL.length())).append(' ').append(c.getInt(1)).append(' ').append(c.getInt(2)).append(';');
		}
		c.close();
		// The register request that succeeded leaves no row. m_none.action's FAIL goes from 21 to
		// 22 with WASTE 1, and the bad task ends with FAIL 1 and WASTE 3.
		assertEquals("m_none.action 22 1;m_testServer.action 1 3;", rows.toString());
	}

	@Test
	public void httpsUsesTheKeyAndTrustStoresOfTheSettings() throws Exception {
		// The key store settings name dne.p12 relative to the files directory, so the decoded
		// bytes are written there.
		byte[] p12 = java.util.Base64.getDecoder().decode(P12);
		Files.write(new File(app.getFilesDir(), "dne.p12").toPath(), p12);
		set("app.server.ssl.trust.store.path", "dne.p12", "app.server.ssl.trust.store.pass", "secret",
				"app.server.ssl.key.store.path", "dne.p12", "app.server.ssl.key.store.pass", "secret");
		// The same store serves as key and trust store on both sides, so each side trusts the one
		// self-signed certificate the other presents.
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(new ByteArrayInputStream(p12), "secret".toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "secret".toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ks);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl) {
			public void configure(HttpsParameters params) {
				// The server demands a client certificate, so the handshake succeeds only if the
				// client loads its key store.
				params.setNeedClientAuth(true);
			}
		});
		final String dne = PwdEncryptor.encrypt(SystemUtil.getAppId() + "hanhan");
		final List<String> received = new ArrayList<String>();
		https.createContext("/", ex -> {
			InputStream in = ex.getRequestBody();
			// The "\\A" delimiter makes Scanner return the whole request body as one token.
			String body = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
			received.add(body);
			// The request body is echoed as the reply body, so doPost returns it, and {"a":1}
			// yields 1.
			byte[] out = ("{\"head\":{\"st\":0,\"msg\":\"\"},\"body\":" + body + "}").getBytes("UTF-8");
			ex.getResponseHeaders().set("dne", dne);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		https.start();
		String url = "https://127.0.0.1:" + https.getAddress().getPort() + "/m_echo.action";
		try {
			assertEquals(1, new DneHttpsClient().doPost(url, new JSONObject().put("a", 1)).getInt("a"));

			network(false);
			// While offline the https request is queued, and the executor below sends it once the
			// network is back.
			new DneHttpsClient().doPost(url, new JSONObject().put("a", 2), true);
			network(true);
			SystemUtil.init(app);
			new OfflineTaskExecutor(null).run();

			// The server must see the direct request first and the queued one second.
			assertEquals("[{\"a\":1}, {\"a\":2}]", received.toString());
		} finally {
			https.stop(0);
		}
	}
}
