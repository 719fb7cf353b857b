package com.zensaria.raider.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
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

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.velrilio.core.base.system.SystemUtil;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.main.domain.pojo.AdvanceItemInfo;
import com.zensaria.raider.main.domain.pojo.UserInfo;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PollingServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private StandInServer server;
	private JSONArray orders;

	@Before
	public void setUp() throws Exception {
		SystemUtil.init(app);
		server = StandInServer.start(18080, new File("stubs/host/data/standin.json"));
		orders = server.state().getJSONArray("bookingOrders");
		UserInfo user = new UserInfo();
		user.setUid("U001");
		user.setUserCode("U001");
		user.setStoreCode("S001");
		user.setIsLogin("true");
		user.setActiveDate(new Date());
		new UserService().addUser(user);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Starts the service the way its alarm does and idles until the order is stored. */
	private PollingService poll(String until) throws Exception {
		PollingService s = Robolectric.buildService(PollingService.class, new Intent("com.zensaria.booking.findadvance")).create().startCommand(0, 1).get();
		for (int i = 0; i < 100 && new AdvanceHeaderService().getAdvanceHeaderByKey(until) == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return s;
	}

	/** Orders in the refresh broadcasts sent so far. */
	private String announced() {
		List<String> uids = new ArrayList<String>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (i.getAction().equals("com.zensaria.booking.refresh")) {
				uids.add(((AdvanceHeaderInfo) i.getSerializableExtra("orderInfo")).getUid());
			}
		}
		return uids.toString();
	}

	@Test
	public void newOrdersAreStoredWithItemsAndAnnounced() throws Exception {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		orders.getJSONObject(0).put("createdate", now);
		orders.put(new JSONObject(orders.getJSONObject(0).toString()).put("bookingordercode", "B004").put("createdate", "2024-05-01 11:30"));
		poll("B004");

		AdvanceHeaderService headers = new AdvanceHeaderService();
		assertEquals("010030", headers.getAdvanceHeaderByKey("B001").getOrderStatus());
		assertEquals("010040", headers.getAdvanceHeaderByKey("B002").getOrderStatus());
		assertNull(headers.getAdvanceHeaderByKey("B003"));
		assertEquals("222222", headers.getAdvanceHeaderByKey("B004").getOrderStatus());
		AdvanceItemInfo item = new AdvanceItemService().findAdvanceitemsByAdvanceOderCode("B001").get(0);
		assertEquals("双人套餐 true 牛肉饭", item.getMenuItemName() + " " + item.getGroup() + " "
				+ new AdvanceSubItemService().findAdvanceItemsByAdvanceItemCode(item.getUid()).get(0).getProductName());
		assertEquals("[B001, B002]", announced());
		assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}
}
