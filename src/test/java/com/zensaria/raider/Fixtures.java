package com.zensaria.raider;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.velrilio.core.base.system.SystemUtil;
import com.zensaria.raider.main.domain.pojo.UserInfo;
import com.zensaria.raider.main.service.AdvanceHeaderService;
import com.zensaria.raider.main.service.AdvanceItemService;
import com.zensaria.raider.main.service.AdvanceSubItemService;
import com.zensaria.raider.main.service.UserService;

import standin.StandInServer;

/** Set-up and waiting the tests share. */
public class Fixtures {

	/** The stand-in on the servers' port with the default data. */
	public static StandInServer startStandIn() throws Exception {
		// Port 18080 is fixed; tests build their URLs with it.
		return StandInServer.start(18080, new File("stubs/host/data/standin.json"));
	}

	/** The stand-in on the servers' port with the given data, written to the folder it serves files from. */
	public static StandInServer startStandIn(TemporaryFolder tmp, String json) throws Exception {
		// TemporaryFolder.newFile throws if standin.json already exists, so this can be called
		// only once per folder.
		File data = tmp.newFile("standin.json");
		Files.write(data.toPath(), json.getBytes("UTF-8"));
		return StandInServer.start(18080, data);
	}

	/** Where a screen behind the login starts: the framework initialised, the stand-in started, the tables emptied, the logged-in user stored. */
	public static StandInServer startLoggedIn() throws Exception {
		SystemUtil.init(RuntimeEnvironment.getApplication());
		StandInServer server = startStandIn();
		// Tables are emptied before the user is added, so exactly one user row exists.
		clearTables();
		addLoggedInUser();
		return server;
	}

	/** Empties the user and order tables (the app's database handle outlives a test). */
	public static void clearTables() {
		new UserService().deleteAllUser();
		new AdvanceHeaderService().deleteAllAdvanceHeader();
		new AdvanceItemService().deleteAllAdvanceItem();
		new AdvanceSubItemService().deleteAllAdvanceSubitem();
	}

	/** Stores the user row the login writes for the stand-in's account. */
	public static UserInfo addLoggedInUser() {
		UserInfo user = new UserInfo();
		user.setUid("U001");
		user.setUserCode("U001");
		user.setStoreCode("S001");
		user.setIsLogin("true");
		user.setIsSavePwd("false");
		user.setActiveDate(new Date());
		new UserService().addUser(user);
		return user;
	}

	/** The status the stand-in holds for the order. */
	public static String remoteStatus(StandInServer server, String code) throws Exception {
		// No bound on i: a code that is not there ends in a JSONException once the index runs past
		// the array.
		for (int i = 0;; i++) {
			JSONObject o = server.state().getJSONArray("bookingOrders").getJSONObject(i);
			if (o.getString("bookingordercode").equals(code)) {
				return o.getString("orderstatus");
			}
		}
	}

	/** Idles the main looper every 50 ms until done or tries * 50 ms passed. */
	public static void idleUntil(int tries, BooleanSupplier done) throws Exception {
		// done is checked before the first sleep, so a true result returns at once. When the tries
		// run out it returns quietly; the caller must assert the outcome.
		for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Wi-Fi and mobile network both disconnected. */
	public static void disconnectWifiAndMobile(ConnectivityManager cm) {
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			// The networks report as not connected.
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, false, NetworkInfo.State.DISCONNECTED));
		}
	}
}
