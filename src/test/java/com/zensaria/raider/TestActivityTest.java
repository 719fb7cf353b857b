package com.zensaria.raider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import com.zensaria.raider.application.ApplicationTake;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void buttonsNotifyPostTwoAlarmsAndSyncPushAndLostNetworkIsToasted() throws Exception {
		TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
		StandInServer server = Fixtures.startStandIn(tmp, "{\"appId\":\"zensaria-raider\",\"messages\":[{\"msg\":\"hi\",\"type\":\"1\"}]}");
		try {
			screen.findViewById(R.id.noti).performClick();
			Notification n = shadowOf((NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE))
					.getNotification(ApplicationTake.getInstance().notificationId);
			assertEquals(Welcome.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

			screen.findViewById(R.id.alarm).performClick();
			List<ScheduledAlarm> alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE))
					.getScheduledAlarms();
			// Each alarm is checked below: it targets MainService, carries the extra uid "aa" and
			// fires after a delay that depends on its action.
			assertEquals(2, alarms.size());
			for (ScheduledAlarm alarm : alarms) {
				Intent posted = shadowOf(alarm.operation).getSavedIntent();
				assertEquals(MainService.class.getName(), posted.getComponent().getClassName());
				assertEquals("aa", posted.getStringExtra("uid"));
				// Action test1 must fire 60000 ms from now and the other 120000 ms from now; this
				// exact equality holds only if the clock has not moved since scheduling.
				assertEquals(posted.getAction().equals("test1") ? 60000L : 120000L,
						alarm.triggerAtTime - SystemClock.elapsedRealtime());
			}

			screen.findViewById(R.id.syncPush).performClick();
			JSONObject message = server.state().getJSONArray("messages").getJSONObject(0);
			// Keeps idling until the message's deliveredTo field names that device, or until
			// `idleUntil` stops trying; the next line then asserts the outcome.
			Fixtures.idleUntil(100, () -> String.valueOf(message.opt("deliveredTo")).contains("865136029046220"));
			assertTrue(String.valueOf(message.opt("deliveredTo")).contains("865136029046220"));
		} finally {
			// Stopping the server in `finally` means a failed assertion does not leave it running.
			server.stop();
		}

		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With both Wi-Fi and mobile disconnected, the connectivity broadcast sent next has to
		// produce the no-network toast once the main looper delivers it.
		Fixtures.disconnectWifiAndMobile(cm);
		screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("当前没有连接网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lostNetworkIsToastedOnceAfterPauseAndResumeAndNotAfterDestroy() throws Exception {
		// Pausing and resuming first shows that the screen still reacts to connectivity changes
		// after a resume.
		ActivityController<TestActivity> screen = Robolectric.buildActivity(TestActivity.class).setup().pause().resume();
		Fixtures.disconnectWifiAndMobile((ConnectivityManager) screen.get().getSystemService(Context.CONNECTIVITY_SERVICE));
		screen.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		screen.pause().stop().destroy();
		// Sent through the application after destroy; the toast count must stay at 1.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
