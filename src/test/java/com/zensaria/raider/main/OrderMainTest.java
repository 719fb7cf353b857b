package com.zensaria.raider.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zensaria.raider.Fixtures;
import com.zensaria.raider.R;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.main.service.AdvanceHeaderService;
import com.zensaria.raider.main.service.AdvanceItemService;
import com.zensaria.raider.main.service.AdvanceSubItemService;
import com.zensaria.raider.main.service.UserService;
import com.zensaria.raider.main.ui.activity.OrderMainActivity;
import com.zensaria.raider.main.widget.ZrcListView;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OrderMainTest {

	private StandInServer server;
	/**
	 * Both `a` and `list` are set by `open()`, so each test must call it before using them.
	 */
	private OrderMainActivity a;
	private ZrcListView list;
	private final AdvanceHeaderService headers = new AdvanceHeaderService();

	@Before
	public void setUp() throws Exception {
		server = Fixtures.startLoggedIn();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void open() {
		a = Robolectric.buildActivity(OrderMainActivity.class).setup().get();
		// The helpers below all work on this list.
		list = (ZrcListView) a.findViewById(R.id.send_list);
	}

	/** The list's order codes (without its header and footer), after idling until there are n or 5 s passed. */
	private String rows(int n) throws Exception {
		// Subtracting 2 assumes one header and one footer, so the items sit at indexes 1 to count
		// − 2. The result is their uids joined by spaces, or "" when there are none; `rows(1)`
		// returning "B001" means a count of 3.
		Fixtures.idleUntil(100, () -> list.getAdapter().getCount() - 2 == n);
		StringBuilder s = new StringBuilder();
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			s.append(((AdvanceHeaderInfo) list.getAdapter().getItem(i)).getUid()).append(' ');
		}
		return s.toString().trim();
	}

	private void touch(int action, float y) {
		// Down time 0 and the current uptime as event time, at x = 10.
		list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
	}

	private String badge() {
		TextView num = (TextView) a.findViewById(R.id.main_menu_num);
		// Returns "" when the badge is not shown, whatever text it holds.
		return num.isShown() ? num.getText().toString() : "";
	}

	/** The screen an intent opens, or its data. */
	private static String name(Intent i) {
		// Strips everything up to the last dot of the short class name, so
		// ".main.ui.activity.OrderMainActivity" becomes "OrderMainActivity". Without a component
		// it returns the data, such as a tel: URI.
		return i.getComponent() == null ? String.valueOf(i.getData()) : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	private IntentForResult clickRow() {
		// Clicks position 1, the first order after the header, and returns the started-for-result
		// intent, or null if none was started.
		list.performItemClick(list.getChildAt(1), 1, 1);
		return shadowOf(a).getNextStartedActivityForResult();
	}

	private void insert(String uid, String status, String distribution) {
		AdvanceHeaderInfo h = new AdvanceHeaderInfo();
		h.setUid(uid);
		h.setOrderStatus(status);
		h.setDistributionStatus(distribution);
		// Created and modified now, so these orders are as new as possible.
		h.setCreateDate(new Date());
		h.setModifyDate(new Date());
		headers.addAdvanceHeader(h);
	}

	@Test
	public void pullFetchesOrdersRowsOpenTheirDetailAndListFollowsBroadcastsAndReturns() throws Exception {
		JSONObject b001 = server.state().getJSONArray("bookingOrders").getJSONObject(0);
		// Stamps the first server order with the current minute, formatted yyyy-MM-dd HH:mm.
		b001.put("createdate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		open();
		assertEquals("", rows(0));
		// A move to y = 50 and then to y = 600 with no rows is the pull that fetches from the
		// server; the 10 s idle lets the fetch complete.
		touch(MotionEvent.ACTION_DOWN, 0);
		touch(MotionEvent.ACTION_MOVE, 50);
		touch(MotionEvent.ACTION_MOVE, 600);
		touch(MotionEvent.ACTION_UP, 600);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("B001", rows(1));
		assertEquals("1", badge());
		// a set meal is stored as a group, so the detail screen shows its sub-items
		assertEquals("true", new AdvanceItemService().findAdvanceitemsByAdvanceOderCode("B001").get(0).getGroup());
		// its sub-item has no net unit price: 0.00, stored as 0
		assertEquals("0", new AdvanceSubItemService().getAdvanceSubitemByKey("SI001").getNetUnitPrice());

		IntentForResult detail = clickRow();
		// The order detail is started with request code 101 and carries the order as the
		// serializable advanceHeaderInfo extra.
		assertEquals("TakeBookOrderdetailActivity 101 B001", name(detail.intent) + " "
				+ detail.requestCode + " " + ((AdvanceHeaderInfo) detail.intent.getSerializableExtra("advanceHeaderInfo")).getUid());

		// the push's cancel broadcast cancels at the server and stores 020000
		a.sendBroadcast(new Intent("com.zensaria.booking.cancel").putExtra("cancelAdvanceHeader", headers.getAdvanceHeaderByKey("B001")));
		// The cancelled order leaves the list.
		assertEquals("", rows(0));
		// The server state and the local store must both hold 020000 after the cancel.
		assertEquals("020000 020000", b001.getString("orderstatus") + " " + headers.getAdvanceHeaderByKey("B001").getOrderStatus());

		// the confirmed order is on the not-taken tab; its row opens the tracking detail
		a.findViewById(R.id.main_menu_unsend).performClick();
		assertEquals("B002", rows(1));
		detail = clickRow();
		assertEquals("PharosJiedanActivity", name(detail.intent));
		AdvanceHeaderInfo b002 = headers.getAdvanceHeaderByKey("B002");
		// Changes B002's distribution status in the store before the result arrives, so the reload
		// after RESULT_OK no longer shows it on this tab.
		b002.setDistributionStatus("030030");
		headers.updateAdvanceHeader(b002);
		shadowOf(a).receiveResult(detail.intent, Activity.RESULT_OK, null);
		assertEquals("", rows(0));
	}

	@Test
	public void tabsShowTheirStatusesAndPagesLoadMore() throws Exception {
		// Twelve orders with status 010030; the badge must count all 12 even though the first page
		// shows 10.
		for (int i = 0; i < 12; i++) {
			insert("P" + i, "010030", null);
		}
		// W, T, R and D each combine an order status and a distribution status, which decides the
		// tab each one shows on, if any.
		insert("W", "010040", null);
		insert("T", "020030", "030030");
		insert("R", "010040", "030040");
		insert("D", "020030", "030070");
		open();
		assertEquals("12", badge());
		assertEquals(10, rows(10).split(" ").length);
		// Scrolling five times by 400 px and then idling 5 s loads the second page, bringing the
		// list to 12.
		for (int i = 0; i < 5; i++) {
			list.scrollListBy(400);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(12, rows(12).split(" ").length);

		StringBuilder tabs = new StringBuilder();
		for (int id : new int[] {R.id.main_menu_unsend, R.id.li_yijie, R.id.li_yidaodian, R.id.li_weijie}) {
			a.findViewById(id).performClick();
			tabs.append(rows(1)).append(' ');
		}
		// In click order, the tabs show W, T, R and then W again; D appears on none of them.
		assertEquals("W T R W ", tabs.toString());
		a.findViewById(R.id.main_menu_send).performClick();
		// Going back to the send tab shows the first page of 10 again.
		assertEquals(10, rows(10).split(" ").length);
	}

	@Test
	public void sideMenuOpensItsScreensAndExitLogsOutOnlyWhenConfirmed() throws Exception {
		open();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.l_menu).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After idling 1 s the slide menu's horizontal scroll is 0.
		assertEquals(0, a.findViewById(R.id.slide_menu).getScrollX());
		StringBuilder opened = new StringBuilder();
		for (int id : new int[] {R.id.help_goin, R.id.history_order, R.id.send_order, R.id.Phone_goin}) {
			a.findViewById(id).performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			// Appends the city extra only for screens that carry one; the send-order screen gets
			// 上海.
			opened.append(name(next)).append(next.hasExtra("city") ? " " + next.getStringExtra("city") : "").append(", ");
		}
		assertEquals("MainMenuHelpMainActivity, HistoryOrderActivity, SendOrderActivity 上海, tel:4000 000 000, ", opened.toString());
		// help also fetched the orders not stored yet
		Fixtures.idleUntil(100, () -> headers.getAdvanceHeaderByKey("B002") != null);
		assertEquals("010040", headers.getAdvanceHeaderByKey("B002").getOrderStatus());

		a.findViewById(R.id.exit_goin).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.cancel).performClick();
		// Cancelling the dialog starts no screen.
		assertNull(shadowOf(a).getNextStartedActivity());
		a.findViewById(R.id.exit_goin).performClick();
		d = ShadowDialog.getLatestDialog();
		assertEquals("是否确认要注销该账号？", ((TextView) d.findViewById(R.id.gps_text)).getText().toString());
		d.findViewById(R.id.confirm).performClick();
		// Confirming opens the login screen, finishes this one, stores isLogin "false" and stops
		// the push agent service.
		assertEquals("UserloginActivity", name(shadowOf(a).getNextStartedActivity()));
		assertTrue(a.isFinishing());
		assertEquals("false", new UserService().getCurrentUser().get(0).getIsLogin());
		assertEquals("DnePushAgentService", name(shadowOf(a).getNextStoppedService()));
	}
}
