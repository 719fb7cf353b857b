package com.zensaria.raider.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.velrilio.core.base.system.SystemUtil;
import com.zensaria.raider.Fixtures;
import com.zensaria.raider.R;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.main.domain.dto.AdvanceSubitemDtoUtil;
import com.zensaria.raider.main.domain.dto.OrderDtoUtil;
import com.zensaria.raider.main.domain.dto.OrderItemDtoUtil;
import com.zensaria.raider.main.domain.dto.OrderSubitemDtoUtil;
import com.zensaria.raider.main.domain.dto.UserDtoUtil;
import com.zensaria.raider.main.domain.pojo.AdvanceItemInfo;
import com.zensaria.raider.main.domain.pojo.AdvanceSubitemInfo;
import com.zensaria.raider.main.domain.pojo.OrderInfo;
import com.zensaria.raider.main.domain.pojo.OrderItemInfo;
import com.zensaria.raider.main.domain.pojo.OrderSubitemInfo;
import com.zensaria.raider.main.domain.pojo.UserInfo;
import com.zensaria.raider.main.ui.activity.OrderMainActivity;
import com.zensaria.raider.main.widget.ZrcListView;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PollingServiceTest {

	/**
	 * The application's shadow records every broadcast and started service for the whole test,
	 * which announced() and the alarm test read back.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final AdvanceHeaderService headers = new AdvanceHeaderService();
	private StandInServer server;
	/**
	 * A live reference into the server's state, so orders put here after setUp are returned by the
	 * server on the next poll.
	 */
	private JSONArray orders;
	/**
	 * Kept so a test can later mark this user logged out and store it again.
	 */
	private UserInfo user;

	@Before
	public void setUp() throws Exception {
		SystemUtil.init(app);
		server = Fixtures.startStandIn();
		orders = server.state().getJSONArray("bookingOrders");
		// Stamps the first order with the current time at minute precision, the same pattern as
		// the fixed older createdate given to B004 in the first test.
		orders.getJSONObject(0).put("createdate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		// Tables are cleared before the user is added, so no order from an earlier test is left
		// but the new user stays.
		Fixtures.clearTables();
		user = Fixtures.addLoggedInUser();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** One more start of the service, then idling until the order is stored or tries * 50 ms passed. */
	private void poll(ServiceController<PollingService> service, String uid, int tries) throws Exception {
		// Reusing one controller keeps a single service instance across polls, so a later poll
		// sees whatever the service kept from the earlier one.
		service.startCommand(0, 1);
		Fixtures.idleUntil(tries, () -> headers.getAdvanceHeaderByKey(uid) != null);
		// Runs what is still queued on the main looper after the condition holds, so broadcasts
		// and screen updates posted by the service have run before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The orders of the refresh broadcasts sent so far, to this app only. */
	private String announced() {
		List<String> uids = new ArrayList<String>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			// Intents with no package set fail the equals check, so only refresh broadcasts aimed
			// at this app count.
			if (i.getAction().equals("com.zensaria.booking.refresh") && app.getPackageName().equals(i.getPackage())) {
				uids.add(((AdvanceHeaderInfo) i.getSerializableExtra("orderInfo")).getUid());
			}
		}
		// List order is send order, so the expected text looks like "[B001, B002]".
		return uids.toString();
	}

	@Test
	public void orderScreensAlarmStoresNewOrdersWithItemsAndAnnouncesThem() throws Exception {
		// an order older than 15 minutes
		orders.put(new JSONObject(orders.getJSONObject(0).toString()).put("bookingordercode", "B004").put("createdate", "2024-05-01 11:30"));
		// The description goes through to the stored header unchanged, as checked below.
		orders.getJSONObject(0).put("description", "少辣");
		// setup() runs the screen through create, start and resume, and this schedules the
		// repeating alarm that is read next.
		OrderMainActivity a = Robolectric.buildActivity(OrderMainActivity.class).setup().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(60000, alarm.getIntervalMs());
		// Clearing first makes getNextStartedService return the service started by firing the
		// alarm and nothing earlier.
		shadowOf(app).clearStartedServices();
		alarms.fireAlarm(alarm);
		// The wait is keyed on B004, the order appended to the array last.
		poll(Robolectric.buildService(PollingService.class, shadowOf(app).getNextStartedService()).create(), "B004", 100);

		assertEquals("010030", headers.getAdvanceHeaderByKey("B001").getOrderStatus());
		assertEquals("少辣", headers.getAdvanceHeaderByKey("B001").getDescription());
		assertEquals("010040", headers.getAdvanceHeaderByKey("B002").getOrderStatus());
		assertNull(headers.getAdvanceHeaderByKey("B003"));
		// The older B004 is stored under a status code of its own and, as the next check shows, is
		// not announced.
		assertEquals("222222", headers.getAdvanceHeaderByKey("B004").getOrderStatus());
		AdvanceItemInfo item = new AdvanceItemService().findAdvanceitemsByAdvanceOderCode("B001").get(0);
		// One string carries three values: the item name, its group flag and the product name of
		// its first sub-item.
		assertEquals("双人套餐 true 牛肉饭", item.getMenuItemName() + " " + item.getGroup() + " "
				+ new AdvanceSubItemService().findAdvanceItemsByAdvanceItemCode(item.getUid()).get(0).getProductName());
		// Only B001 and B002 are announced; B004 is stored but left out.
		assertEquals("[B001, B002]", announced());
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		// the order screen reloads on the broadcast
		assertEquals(1 + 2, ((ZrcListView) a.findViewById(R.id.send_list)).getAdapter().getCount());
	}

	@Test
	public void laterPollsFetchOnlyNewOrdersAndStopOnceLoggedOut() throws Exception {
		// This single controller is polled three times below.
		ServiceController<PollingService> service = Robolectric.buildService(PollingService.class, new Intent("com.zensaria.booking.findadvance")).create();
		poll(service, "B002", 100);
		orders.put(new JSONObject(orders.getJSONObject(0).toString()).put("bookingordercode", "B005"));
		poll(service, "B005", 100);
		// B001 and B002 appear only once, so the second poll announced B005 alone.
		assertEquals("[B001, B002, B005]", announced());

		user.setIsLogin("false");
		new UserService().updateUser(user);
		orders.put(new JSONObject(orders.getJSONObject(0).toString()).put("bookingordercode", "B006"));
		// With the user logged out the condition never holds, so this waits the whole 20 tries
		// (about one second) before the null check.
		poll(service, "B006", 20);
		assertNull(headers.getAdvanceHeaderByKey("B006"));
	}

	@Test
	public void pushedOrdersAreStoredOnceAUserIsAndUpdatedWhenPushedAgain() throws Exception {
		// A JSON null box amount must be stored as 0.0, as the assert below shows.
		orders.getJSONObject(0).put("boxAmount", JSONObject.NULL);
		String body = "{\"key\":\"k\",\"value\":[\"B001\"]}";
		new UserService().deleteAllUser();
		// The body names the order codes in "value". Action "36" is one of the push command codes.
		ServiceController<PollingService> service = Robolectric.buildService(PollingService.class, new Intent("36").putExtra("body", body)).create();
		// No user exists yet, so nothing may be stored within 20 tries.
		poll(service, "B001", 20);
		assertNull(headers.getAdvanceHeaderByKey("B001"));
		Fixtures.addLoggedInUser();
		poll(service, "B001", 100);
		// B001 is announced once and its null box amount reads back as 0.0.
		assertEquals("[B001] 0.0", announced() + " " + headers.getAdvanceHeaderByKey("B001").getBoxAmount());
		orders.getJSONObject(0).getJSONArray("orderItems").getJSONObject(0).getJSONArray("orderSubItems").getJSONObject(0).put("productname", "鸡肉饭");
		AdvanceSubItemService subItems = new AdvanceSubItemService();
		// Delivers the same "36" intent again after the server's sub-item changed, so the stored
		// sub-item SI001 must be updated rather than duplicated or skipped.
		service.startCommand(0, 2);
		Fixtures.idleUntil(100, () -> subItems.getAdvanceSubitemByKey("SI001").getProductName().equals("鸡肉饭"));
		assertEquals("鸡肉饭", subItems.getAdvanceSubitemByKey("SI001").getProductName());
		// Swaps in action "38" with the same body. The last broadcast sent must then be the cancel
		// action, limited to this package.
		service.withIntent(new Intent("38").putExtra("body", body)).startCommand(0, 3);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("com.zensaria.booking.cancel " + app.getPackageName(), sent.get(sent.size() - 1).getAction() + " " + sent.get(sent.size() - 1).getPackage());
	}

	@Test
	public void unknownUidsFindNoItemAndSubItemsWithoutUidAreAdded() {
		// Lookups for a uid that was never stored return null instead of throwing.
		assertNull(new AdvanceItemService().getAdvanceItemByGetUid("X"));
		assertNull(new AdvanceSubItemService().getAdvanceSubitemByGetUid("X"));
		AdvanceSubitemInfo s = new AdvanceSubitemInfo();
		s.setAdvanceItemCode("I9");
		// A sub-item with no uid is still added and can be found by its item code. The count is 1
		// because setUp emptied the tables.
		assertNotNull(new AdvanceSubItemService().addAdvanceSubItem(s));
		assertEquals(1, new AdvanceSubItemService().findAdvanceItemsByAdvanceItemCode("I9").size());
	}

	@Test
	public void jsonLeavesOutUnsetDatesAndReadsBackTheOrdersChannelKey() throws Exception {
		OrderInfo o = new OrderInfo();
		o.set_id("O1");
		o.setIsLock(false);
		o.setChannelKey("C1");
		// A round trip through JSON and back keeps the channel key.
		assertEquals("C1", new OrderDtoUtil().jsonToPojo(new OrderDtoUtil().pojoTojson(o)).getChannelKey());
		String json = new OrderDtoUtil().pojoTojson(o).toString() + new OrderItemDtoUtil().pojoTojson(new OrderItemInfo())
				+ new OrderSubitemDtoUtil().pojoTojson(new OrderSubitemInfo()) + new AdvanceSubitemDtoUtil().pojoTojson(new AdvanceSubitemInfo())
				+ new UserDtoUtil().pojoTojson(new UserInfo());
		// None of the five JSON texts, built from objects whose dates were never set, contains
		// "Date". The full JSON is the failure message, so it shows which object added it.
		assertFalse(json, json.contains("Date"));
	}
}
