package com.zensaria.raider.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.velrilio.core.base.system.SystemUtil;
import com.zensaria.raider.R;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.main.domain.pojo.UserInfo;
import com.zensaria.raider.main.service.AdvanceHeaderService;
import com.zensaria.raider.main.service.UserService;
import com.zensaria.raider.main.ui.activity.OrderMainActivity;
import com.zensaria.raider.main.widget.ZrcListView;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OrderMainTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private StandInServer server;
	private OrderMainActivity a;
	private ZrcListView list;

	@Before
	public void setUp() throws Exception {
		SystemUtil.init(app);
		server = StandInServer.start(18080, new File("stubs/host/data/standin.json"));
		UserInfo user = new UserInfo();
		user.setUid("U001");
		user.setUserCode("U001");
		user.setStoreCode("S001");
		user.setIsLogin("true");
		user.setIsSavePwd("false");
		user.setActiveDate(new Date());
		new UserService().addUser(user);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void open() {
		a = Robolectric.buildActivity(OrderMainActivity.class).setup().get();
		list = (ZrcListView) a.findViewById(R.id.send_list);
	}

	private int rows() {
		return list.getAdapter().getCount() - 2;
	}

	private void idleUntil(int count) throws Exception {
		for (int i = 0; i < 100 && rows() != count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(int action, float y) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
	}

	private AdvanceHeaderInfo order(String uid, String status, String distribution) {
		AdvanceHeaderInfo h = new AdvanceHeaderInfo();
		h.setUid(uid);
		h.setOrderStatus(status);
		h.setDistributionStatus(distribution);
		h.setCreateDate(new Date());
		h.setModifyDate(new Date());
		return new AdvanceHeaderService().addAdvanceHeader(h);
	}

	@Test
	public void sideMenu() throws Exception {
		open();
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.l_menu).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("MENU " + a.findViewById(R.id.slide_menu).getScrollX());
		for (int id : new int[] {R.id.help_goin, R.id.history_order, R.id.send_order, R.id.Phone_goin}) {
			a.findViewById(id).performClick();
			Intent n = shadowOf(a).getNextStartedActivity();
			System.out.println("START " + n + " " + n.getStringExtra("city") + " " + n.getData());
		}
		a.findViewById(R.id.exit_goin).performClick();
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		System.out.println("DIALOG " + ((TextView) d.findViewById(R.id.gps_text)).getText());
		d.findViewById(R.id.confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent n = shadowOf(a).getNextStartedActivity();
		System.out.println("EXIT " + n + " " + a.isFinishing() + " " + new UserService().getCurrentUser().get(0).getIsLogin() + " " + shadowOf(a).getNextStoppedService());
	}

	@Test
	public void tabsCountAndPage() throws Exception {
		for (int i = 0; i < 12; i++) {
			order("P" + i, "010030", null);
		}
		order("W", "010040", null);
		order("T", "020030", "030030");
		order("R", "010040", "030040");
		order("D", "020030", "030070");
		open();
		System.out.println("OPEN " + rows() + " " + ((TextView) a.findViewById(R.id.main_menu_num)).getText());
		System.out.println("PRE " + list.getFirstVisiblePosition() + " " + list.getLastVisiblePosition() + " " + list.getChildCount() + " " + list.getHeight());
		for (int i = 0; i < 5; i++) { list.scrollListBy(400);
		shadowOf(Looper.getMainLooper()).idle(); }
		System.out.println("SEL " + rows() + " " + list.getFirstVisiblePosition() + " " + list.getLastVisiblePosition() + " " + list.getChildCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		System.out.println("MORE " + rows());
		for (int id : new int[] {R.id.main_menu_unsend, R.id.li_yijie, R.id.li_yidaodian, R.id.li_weijie, R.id.main_menu_send}) {
			a.findViewById(id).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("TAB " + rows() + " " + ((AdvanceHeaderInfo) list.getAdapter().getItem(1)).getUid());
		}
	}

	@Test
	public void pullFetchesRowsOpenDetailsAndBroadcastsRefresh() throws Exception {
		JSONArray orders = server.state().getJSONArray("bookingOrders");
		orders.getJSONObject(0).put("createdate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		open();
		assertEquals(0, rows());
		touch(MotionEvent.ACTION_DOWN, 0);
		touch(MotionEvent.ACTION_MOVE, 50);
		touch(MotionEvent.ACTION_MOVE, 600);
		touch(MotionEvent.ACTION_UP, 600);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		idleUntil(1);
		assertEquals(1, rows());
		assertEquals("1", ((TextView) a.findViewById(R.id.main_menu_num)).getText().toString());
		list.performItemClick(list.getChildAt(1), 1, 1);
		IntentForResult detail = shadowOf(a).getNextStartedActivityForResult();
		System.out.println("DETAIL " + detail.intent + " " + detail.requestCode + " " + ((AdvanceHeaderInfo) detail.intent.getSerializableExtra("advanceHeaderInfo")).getUid());

		AdvanceHeaderInfo b001 = new AdvanceHeaderService().getAdvanceHeaderByKey("B001");
		app.sendBroadcast(new Intent("com.zensaria.booking.cancel").putExtra("cancelAdvanceHeader", b001));
		idleUntil(0);
		System.out.println("CANCEL " + rows() + " " + new AdvanceHeaderService().getAdvanceHeaderByKey("B001").getOrderStatus() + " " + server.state().getJSONArray("bookingOrders").getJSONObject(0));
		a.findViewById(R.id.main_menu_unsend).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("UNSEND " + rows());
		list.performItemClick(list.getChildAt(1), 1, 1);
		detail = shadowOf(a).getNextStartedActivityForResult();
		System.out.println("DETAIL " + detail.intent + " " + detail.requestCode + " " + ((AdvanceHeaderInfo) detail.intent.getSerializableExtra("advanceHeaderInfo")).getUid());
		AdvanceHeaderInfo b002 = new AdvanceHeaderService().getAdvanceHeaderByKey("B002");
		b002.setDistributionStatus("030030");
		new AdvanceHeaderService().updateAdvanceHeader(b002);
		shadowOf(a).receiveResult(detail.intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("RETURN " + rows());
		a.findViewById(R.id.li_yijie).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("YIJIE " + rows());
	}
}
