/*
 * Robolectric tests of the app's alarm-driven background work: the ongoing notification that
 * MainService keeps, the midnight clear alarm, the per-minute poll and the per-order alerts. The
 * `fire` helper finds scheduled alarms by the action of their saved intent and fires them through
 * the shadow alarm manager. `runStartedServices` then creates and starts every service those
 * alarms started and drains the main looper, so assertions see the effects. Orders are written
 * through one shared AdvanceHeaderService, and `broadcasts` counts the intents the application has
 * sent, by action.
 */
package com.zensaria.raider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;

import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.main.domain.pojo.UserInfo;
import com.zensaria.raider.main.service.AdvanceHeaderService;
import com.zensaria.raider.main.service.UserService;
import com.zensaria.raider.main.ui.activity.OrderMainActivity;
import com.zensaria.raider.receiver.ClearDataReceiver;
import com.zensaria.raider.utils.AlarmPost;
import com.zensaria.raider.utils.PollingUtils;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

	/**
	 * The application Robolectric built for this test; its shadow holds the started services and
	 * sent broadcasts that the helpers read.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Shared order store for all tests here; `tearDown` empties it so orders added by one test
	 * cannot change another test's counts.
	 */
	private final AdvanceHeaderService orders = new AdvanceHeaderService();

	@After
	public void tearDown() {
		// Runs after each test, pass or fail, so the order table is empty before the next test
		// starts.
		orders.deleteAllAdvanceHeader();
	}

	@Test
	public void startedServiceKeepsNotificationThatOpensTheOrderList() throws Exception {
		// Under Robolectric `startService` only records the intent; `runStartedServices` is what
		// actually creates and starts MainService.
		app.startService(new Intent(app, MainService.class));
		runStartedServices();

		// The notification is looked up by the id `R.string.app_name`; a different id would make
		// `getNotification` find nothing here.
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(R.string.app_name);
		// Comparing the whole flags field with `FLAG_ONGOING_EVENT` also requires that no other
		// flag is set.
		assertEquals(Notification.FLAG_ONGOING_EVENT, n.flags);
		assertEquals(OrderMainActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void midnightAlarmClearsOrdersAndClearDataReceiverSetsTheNextOne() throws Exception {
		orders.addAdvanceHeader(order("m1", new Date()));
		// Once the Welcome activity is created, the test expects exactly one SETALARM alarm to be
		// scheduled.
		Robolectric.buildActivity(Welcome.class).create();

		assertEquals(1, fire("SETALARM").size());

		assertTrue(orders.getAdvanceHeaders().isEmpty());
		// `broadcasts` counts matches across both actions, so 2 is the total of CLEARED and
		// refresh broadcasts sent by the clear.
		assertEquals(2, broadcasts("CLEARED", "com.zensaria.booking.refresh"));
		List<ScheduledAlarm> next = alarms("SETALARM");
		assertEquals(1, next.size());
		long wait = next.get(0).triggerAtTime - SystemClock.elapsedRealtime();
		// The rescheduled alarm must fall within the next day: more than 0 and at most 24 × 3600 ×
		// 1000 = 86,400,000 ms after now.
		assertTrue(wait > 0 && wait <= 24 * 3600 * 1000L);
	}

	@Test
	public void clearDataReceiverSetsTheNextAlarmOnAndroid7AndLater() throws Exception {
		// Raises the target SDK to 24, the Android 7 level named in the test, before the receiver
		// is called directly.
		app.getApplicationInfo().targetSdkVersion = 24;
		new ClearDataReceiver().onReceive(app, new Intent("CLEARED"));
		assertEquals(1, alarms("SETALARM").size());
	}

	@Test
	public void minutePollTimesOutOldOrdersAndAsksForSoundOnlyWhileLoggedIn() throws Exception {
		// Empties the table at the start as well, so only the two orders below take part in the
		// poll.
		orders.deleteAllAdvanceHeader();
		// Created 16 minutes ago (16 × 60 × 1000 = 960,000 ms), so this order is old enough to be
		// timed out by the poll, while the next one is not.
		orders.addAdvanceHeader(order("old", new Date(System.currentTimeMillis() - 16 * 60 * 1000L)));
		orders.addAdvanceHeader(order("new", new Date()));
		UserInfo user = new UserInfo();
		user.setUid("poll");
		user.setActiveDate(new Date());
		user.setIsLogin("true");
		new UserService().addUser(user);
		PollingUtils.startPollingService(app, 60, MainService.class, "POLLING_ACTION_MINUTE_EVERY");

		assertEquals(60000L, fire("POLLING_ACTION_MINUTE_EVERY").get(0).interval);
		assertEquals("222222", orders.getAdvanceHeaderByKey("old").getOrderStatus());
		assertEquals("010030", orders.getAdvanceHeaderByKey("new").getOrderStatus());
		// Expects one playMedia and one refresh broadcast together while the user is logged in.
		assertEquals(2, broadcasts("playMedia", "com.zensaria.booking.refresh"));

		user.setIsLogin("false");
		new UserService().updateUser(user);
		// Drops the broadcasts already sent, so the count below covers only the next firing.
		shadowOf(app).clearBroadcastIntents();
		// The same repeating alarm is still scheduled, so firing it again runs the poll once more
		// for the logged-out user.
		assertEquals(1, fire("POLLING_ACTION_MINUTE_EVERY").size());
		assertEquals(0, broadcasts("playMedia"));
		// Removes the test user so that later tests do not find a logged-in user.
		new UserService().deleteUser(user);
	}

	@Test
	public void orderAlarmsAlertThenTimeOutTheOrder() throws Exception {
		// `addAdvanceHeader` returns the stored order, which the alarms below are set up for.
		AdvanceHeaderInfo order = orders.addAdvanceHeader(order("u15", new Date()));
		new AlarmPost().alarmPost(order, app, "POLLING_ACTION_MINUTE_1", 1);
		new AlarmPost().alarmPost(order, app, "POLLING_ACTION_MINUTE_15", 15);

		fire("POLLING_ACTION_MINUTE_1");
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		// The 1-minute alert vibrates for 10000 ms and, as the next line checks, sends no refresh
		// broadcast.
		assertEquals(10000L, shadowOf(vibrator).getMilliseconds());
		assertEquals(0, broadcasts("com.zensaria.booking.refresh"));

		fire("POLLING_ACTION_MINUTE_15");
		// Only the 15-minute alarm changes the stored status and sends a refresh.
		assertEquals("222222", orders.getAdvanceHeaderByKey("u15").getOrderStatus());
		assertEquals(1, broadcasts("com.zensaria.booking.refresh"));
	}

	/**
	 * Builds an unsaved order with status 010030 and the given creation date; callers store it
	 * themselves.
	 */
	private AdvanceHeaderInfo order(String uid, Date created) {
		AdvanceHeaderInfo order = new AdvanceHeaderInfo();
		order.setUid(uid);
		order.setOrderStatus("010030");
		order.setCreateDate(created);
		return order;
	}

	/**
	 * Returns the scheduled alarms whose pending intent carries exactly this action, in the alarm
	 * manager's order, or an empty list when none match.
	 */
	private static List<ScheduledAlarm> alarms(String action) {
		List<ScheduledAlarm> found = new ArrayList<ScheduledAlarm>();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE));
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				found.add(alarm);
			}
		}
		return found;
	}

	/** Fires the scheduled alarms for this action and runs the services they start, as Android does. */
	private static List<ScheduledAlarm> fire(String action) throws Exception {
		// The matching alarms are collected before any of them fires, and the same list is
		// returned so callers can inspect the intervals.
		List<ScheduledAlarm> fired = alarms(action);
		for (ScheduledAlarm alarm : fired) {
			shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE))
					.fireAlarm(alarm);
		}
		// Runs the services that the fired alarms started, then drains the main looper.
		runStartedServices();
		return fired;
	}

	/**
	 * Pops each started-service intent and builds that service by class name with `create` and
	 * `startCommand(0, 1)`. The loop also picks up services started while another one runs, and it
	 * ends when the queue is empty.
	 */
	private static void runStartedServices() throws Exception {
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<?> type = Class.forName(started.getComponent().getClassName());
			Robolectric.buildService(type.asSubclass(Service.class), started).create().startCommand(0, 1);
		}
		// Idling the main looper last runs work the services posted, such as broadcast delivery.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Adds one for each pair of sent intent and listed action that match, so listing the same
	 * action twice counts it twice. Sent intents build up until `clearBroadcastIntents` is called.
	 */
	private int broadcasts(String... actions) {
		int n = 0;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			for (String action : actions) {
				n += action.equals(sent.getAction()) ? 1 : 0;
			}
		}
		return n;
	}
}
