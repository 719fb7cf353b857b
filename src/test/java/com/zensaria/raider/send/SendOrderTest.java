package com.zensaria.raider.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.TextView;

import com.zensaria.raider.Fixtures;
import com.zensaria.raider.R;
import com.zensaria.raider.main.ui.activity.OrderMainActivity;
import com.zensaria.raider.send.ui.activity.SendOrderActivity;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SendOrderTest {

	private StandInServer server;
	/**
	 * Captured before any test changes the default zone.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() throws Exception {
		server = Fixtures.startLoggedIn();
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
		server.stop();
	}

	/** Opens the screen as the order list's side menu does, with the located city. */
	private Activity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendOrderActivity.class).putExtra("city", "北京");
		return Robolectric.buildActivity(SendOrderActivity.class, intent).setup().get();
	}

	/** Makes the local hour the given one, a whole hour from the edges the screen checks. */
	private static void hour(int h) {
		// The offset is the wanted hour minus the current UTC hour. For h = 12 at UTC hour 20 it
		// is -8, which becomes "GMT-08:00". For h = 2 at UTC hour 23 it is -21, and adding 24
		// gives "GMT+03:00".
		int offset = h - ZonedDateTime.now(ZoneOffset.UTC).getHour();
		// Offsets are folded by a whole day into -12..14, the range of real zone offsets.
		offset = offset < -12 ? offset + 24 : offset > 14 ? offset - 24 : offset;
		// %+03d always writes a sign and two digits, for example -8 becomes "-08".
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
	}

	private static void set(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private Intent sendAndWait(Activity a) throws Exception {
		// Resetting first means any toast seen in the loop came from this send.
		ShadowToast.reset();
		a.findViewById(R.id.btn_sendorder).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		Intent next = null;
		// Waits up to 200 × 50 ms and stops early when another screen starts or a toast appears.
		// It returns null if no screen was started.
		for (int i = 0; i < 200 && next == null && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(a).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void orderIsFilledInAndSent() throws Exception {
		Activity a = open();
		GridView grid = a.findViewById(R.id.gridview);
		grid.performItemClick(null, 0, 0);
		// Tapping items 0 and 2 joins their labels with a comma in the remarks field.
		grid.performItemClick(null, 2, 2);
		assertEquals("冷菜,饮料", text(a, R.id.sbeizhu));
		AutoCompleteTextView address = a.findViewById(R.id.adress);
		address.setText("大街");
		// Idling lets the address suggestions load after the typed text.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, address.getAdapter().getCount());
		assertEquals("北京市东城区王府井大街138号", address.getAdapter().getItem(0));
		hour(12);
		a.findViewById(R.id.sendtime).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		// The local hour was set to 12, and the time the dialog chose is 13:00.
		assertTrue(text(a, R.id.sendtime), text(a, R.id.sendtime).contains(" 13:00:"));
		set(a, R.id.name, "周先生");
		set(a, R.id.phone, "13800000009");
		set(a, R.id.orderprice, "25.5");
		Intent next = sendAndWait(a);
		assertEquals(OrderMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
		JSONArray orders = server.state().getJSONArray("bookingOrders");
		// The new order is appended after the three fixture orders at index 3, with the logged-in
		// user's store code.
		assertEquals("周先生 冷菜,饮料 S001", orders.getJSONObject(3).getString("contactperson") + " "
				+ orders.getJSONObject(3).getString("description") + " " + orders.getJSONObject(3).getString("storecode"));
	}

	@Test
	public void aPriceThatIsNoNumberIsMarkedAndNotSent() throws Exception {
		Activity a = open();
		set(a, R.id.name, "周先生");
		set(a, R.id.phone, "13800000009");
		set(a, R.id.adress, "王府井");
		set(a, R.id.sendtime, "2024-05-01 13:00:00");
		set(a, R.id.orderprice, ".");
		// A price of "." is not a number, so nothing is sent and the wait runs until its limit.
		assertNull(sendAndWait(a));
		assertEquals(R.drawable.red_shape, shadowOf(a.findViewById(R.id.orderprice).getBackground()).getCreatedFromResId());
		assertEquals(3, server.state().getJSONArray("bookingOrders").length());
	}

	@Test
	public void emptyFieldsLateTimesAndServerRefusalsAreShown() throws Exception {
		Activity a = open();
		set(a, R.id.name, "周先生");
		a.findViewById(R.id.btn_sendorder).performClick();
		assertEquals("请填写完整信息！", ShadowToast.getTextOfLatestToast());
		// Only empty fields are marked red, and filled ones keep the white background.
		assertEquals(R.drawable.red_shape, shadowOf(a.findViewById(R.id.phone).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.white_shape, shadowOf(a.findViewById(R.id.name).getBackground()).getCreatedFromResId());
		Dialog shown = ShadowDialog.getLatestDialog();
		hour(2);
		a.findViewById(R.id.sendtime).performClick();
		// At local hour 2 the time picker is refused with a toast.
		assertEquals("不在配送时间内", ShadowToast.getTextOfLatestToast());
		// The same dialog is still the latest one, so no time picker was opened.
		assertTrue(shown == ShadowDialog.getLatestDialog());
		// The server's user now has no stores, so the server refuses the send.
		server.state().getJSONArray("users").getJSONObject(0).put("stores", new JSONArray());
		set(a, R.id.phone, "13800000009");
		set(a, R.id.adress, "王府井");
		set(a, R.id.sendtime, "2024-05-01 13:00:00");
		set(a, R.id.orderprice, "25.5");
		assertNull(sendAndWait(a));
		assertEquals("门店不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(3, server.state().getJSONArray("bookingOrders").length());
	}
}
