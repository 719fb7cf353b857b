/*
 * Robolectric tests that register four broadcast receivers on the test application, send each an
 * intent and check its effect: a backup zipped and uploaded to the StandInServer from Fixtures,
 * the kernel database erased, enterprise configuration loaded by fid, and a biz command passed to
 * a configured CommandExecutor. The static calls list is shared by the receivers' hooks and the
 * Executor class and is cleared before each test. The server is started in setUp and stopped in
 * tearDown.
 */
package com.velrilio.core.base.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import com.velrilio.core.base.command.CommandExecutor;
import com.velrilio.core.base.database.DneKernelDBCreate;
import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.start.DneBizCommandBroadcast;
import com.velrilio.core.base.system.SystemUtil;
import com.zensaria.raider.Fixtures;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StandInServer server;
	private Application app;
	/**
	 * The list is static because Executor is named only by its class name in the settings and has
	 * no reference to the test instance. CopyOnWriteArrayList lets hooks add to it from other
	 * threads while the test thread reads it.
	 */
	static final List<String> calls = new CopyOnWriteArrayList<String>();

	/** The hook named by dne.ext.biz.command.executor. */
	public static class Executor implements CommandExecutor {
		public void execute(String command, String args) {
			// A command "refresh" with args "menu" is recorded as "refresh menu".
			calls.add(command + " " + args);
		}
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		SystemUtil.init(app);
		calls.clear();
		server = Fixtures.startStandIn(tmp, "{\"appId\":\"zensaria-raider\"}");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The filter matches the intent's own action, so every receiver gets exactly the intent sent
	 * to it.
	 */
	private void broadcast(BroadcastReceiver receiver, Intent intent) {
		app.registerReceiver(receiver, new IntentFilter(intent.getAction()));
		app.sendBroadcast(intent);
		// Robolectric delivers the broadcast on the main looper, so idling it runs onReceive
		// before this helper returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls up to 200 times at 50 ms, about 10 s in all.
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
		}
		// The final check fails the test if the condition never became true.
		assertTrue(done.call());
	}

	@Test
	public void backupIsZippedAndSentToTheServer() throws Exception {
		// The made zip is looked up under external storage below, so storage must report as
		// mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final File dir = tmp.newFolder("data");
		Files.write(new File(dir, "a.txt").toPath(), "a".getBytes("UTF-8"));

		// The override returns only dir, so the upload holds the one folder with a.txt.
		broadcast(new DneBackUpBroadcaseReceiver() {
			public List<File> backUpData(Context context) {
				return Collections.singletonList(dir);
			}
		}, new Intent("backup"));

		// The upload runs off the test thread, so the test waits until the server has recorded a
		// backup.
		waitFor(() -> server.state().has("backups"));
		JSONObject backup = server.state().getJSONArray("backups").getJSONObject(0);
		assertEquals(SystemUtil.getImei(), backup.getString("sid"));
		String name = backup.getJSONArray("file").getJSONObject(0).getString("fn");
		assertTrue(name.endsWith(".zip"));
		// the zip made for the upload is removed once it is sent
		File made = new File(Environment.getExternalStorageDirectory(), PropsUtil.get("device.backup.path") + name);
		// The zip's location is the device.backup.path setting under external storage plus the
		// uploaded name, and the wait gives the deletion time to happen.
		waitFor(() -> !made.exists());
	}

	@Test
	public void eraseRemovesTheKernelDatabase() throws Exception {
		// Opening and closing a writable database creates the file that the erase must remove.
		new DneKernelDBCreate(app).getWritableDatabase().close();
		assertTrue(app.getDatabasePath("DNE_KERNEL.db").exists());

		broadcast(new DneEraseBroadcaseReceiver() {
			public void erasePrivateData(Context context) {
				calls.add("erase");
			}
		}, new Intent("erase"));

		// The check runs right after broadcast, so the database must already be gone once the main
		// looper has been idled.
		assertFalse(app.getDatabasePath("DNE_KERNEL.db").exists());
		assertEquals("[erase]", calls.toString());
	}

	@Test
	public void enterpriseConfigNamedByFidIsLoaded() throws Exception {
		// The current server URL is saved and loaded back at the end, because the fetched
		// configuration replaces it in PropsUtil.
		Properties before = new Properties();
		before.setProperty("app.server.url", PropsUtil.get("app.server.url", ""));
		broadcast(new EngterConfigBroadcaseReceiver() {
			public void afterSynConfig(Context context) {
				calls.add("synced");
			}
		}, new Intent("config").putExtra("fid", "1"));

		// afterSynConfig is the last hook of the sync, so once it has run the file and the
		// settings can be checked.
		waitFor(() -> calls.contains("synced"));
		assertTrue(new File(app.getFilesDir(), "dne-ext.properties").isFile());
		assertEquals("http://127.0.0.1:18080/", PropsUtil.get("app.server.url"));
		PropsUtil.loadSubProperties(before);
	}

	@Test
	public void bizCommandRunsTheConfiguredExecutor() throws Exception {
		Properties p = new Properties();
		p.setProperty("dne.ext.biz.command.executor", Executor.class.getName());
		PropsUtil.loadSubProperties(p);

		// The DneBroadCast extra carries the command as JSON, with cd as the command and body as
		// its arguments.
		broadcast(new DneBizCommandBroadcast(), new Intent("biz").putExtra("DneBroadCast", "{\"cd\":\"refresh\",\"body\":\"menu\"}"));

		// The check comes straight after the broadcast, so the executor has to run inside
		// onReceive.
		assertEquals("[refresh menu]", calls.toString());
	}
}
