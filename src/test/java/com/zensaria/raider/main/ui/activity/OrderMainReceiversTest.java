/*
 * Checks the order screen's broadcast receivers. A "playMedia" broadcast vibrates the device and
 * plays a sound. Connectivity broadcasts show or hide the no-network icon. Pausing and resuming
 * the screen leaves one registration per receiver. Each test initialises SystemUtil with the
 * application before building the screen; the first test also stores a logged-in user and deletes
 * it at the end.
 */
package com.zensaria.raider.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.velrilio.core.base.system.SystemUtil;
import com.zensaria.raider.Fixtures;
import com.zensaria.raider.R;
import com.zensaria.raider.main.domain.pojo.UserInfo;
import com.zensaria.raider.main.service.UserService;

@RunWith(RobolectricTestRunner.class)
public class OrderMainReceiversTest {

	@Test
	public void newOrderSignalVibratesAndPlaysAndNoNetworkViewFollowsConnectivity() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SystemUtil.init(app);
		UserInfo user = new UserInfo();
		user.setUid("om1");
		user.setActiveDate(new Date());
		user.setIsLogin("true");
		new UserService().addUser(user);
		OrderMainActivity screen = Robolectric.buildActivity(OrderMainActivity.class).setup().get();

		app.sendBroadcast(new Intent("playMedia"));
		shadowOf(Looper.getMainLooper()).idle();
		// The vibration triggered by the broadcast lasts 10000 ms.
		assertEquals(10000L, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// The sound pool is a private field of the screen, so it is read by reflection.
		Field field = OrderMainActivity.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		SoundPool pool = (SoundPool) field.get(screen);
		// Retries up to 100 times, 20 ms apart. The shadow throws IllegalArgumentException while
		// the sound is not yet loaded into the pool, so the loop waits until loading has started,
		// reports it done and the screen plays it.
		for (int i = 0; i < 100 && !shadowOf(pool).wasResourcePlayed(R.raw.yuyin2); i++) {
			Thread.sleep(20);
			try {
				shadowOf(pool).notifyResourceLoaded(R.raw.yuyin2, true);
			} catch (IllegalArgumentException notLoadedYet) {
			}
		}
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.yuyin2));

		View noNetwork = screen.findViewById(R.id.tishi_icon);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With both networks down, the broadcast and the idle let the screen's receiver run and
		// show the icon.
		Fixtures.disconnectWifiAndMobile(cm);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, noNetwork.getVisibility());

		// A connected Wi-Fi network is enough to hide the icon again.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, noNetwork.getVisibility());
		// Removes the user this test added.
		new UserService().deleteUser(user);
	}

	@Test
	public void returningToTheScreenKeepsOneRegistrationOfEachReceiver() {
		Application app = RuntimeEnvironment.getApplication();
		SystemUtil.init(app);
		Robolectric.buildActivity(OrderMainActivity.class).setup().pause().resume();
		// A count of 1 after pause and resume means resuming does not add a second registration on
		// top of the first.
		assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("playMedia")).size());
		assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("com.zensaria.booking.refresh")).size());
	}
}
