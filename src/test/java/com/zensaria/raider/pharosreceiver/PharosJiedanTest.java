package com.zensaria.raider.pharosreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zensaria.raider.Fixtures;
import com.zensaria.raider.R;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.main.service.AdvanceHeaderService;
import com.zensaria.raider.pharosreceiver.ui.activity.PharosJiedanActivity;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PharosJiedanTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = Fixtures.startLoggedIn();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Stores a tracked order and opens it as the order list does. */
	private Activity open(String code, String status, String distribution) {
		AdvanceHeaderInfo h = new AdvanceHeaderInfo();
		h.setUid(code);
		h.setTakeOrderNo("TA2400002");
		h.setOrderStatus(status);
		h.setDistributionStatus(distribution);
		h.setDistributionUserName("赵师傅");
		h.setDistributionPhone("13900000000");
		h.setCreateDate(new Date());
		h.setOrderTotalAmount(32f);
		new AdvanceHeaderService().saveOrUpdate(h);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PharosJiedanActivity.class).putExtra("advanceHeaderInfo", h);
		return Robolectric.buildActivity(PharosJiedanActivity.class, intent).setup().get();
	}

	private String title(Activity a) {
		return ((TextView) a.findViewById(R.id.title_top_txt)).getText().toString();
	}

	private void clickAndWaitForReply(Activity a) throws Exception {
		// Resetting means only a toast raised by this click can end the wait.
		ShadowToast.reset();
		a.findViewById(R.id.btn_beican).performClick();
		// Waits up to 200 tries for the button to become unclickable, which happens on success, or
		// for a toast, which happens on a refusal.
		Fixtures.idleUntil(200, () -> !a.findViewById(R.id.btn_beican).isClickable() || ShadowToast.getLatestToast() != null);
	}

	@Test
	public void takenOrderCallsTheRiderAndReportsMealReady() throws Exception {
		Activity a = open("B002", "010040", "030030");
		assertEquals("骑手已接单 赵师傅", title(a) + " " + ((TextView) a.findViewById(R.id.order_qishou)).getText());
		a.findViewById(R.id.tell_qishou).performClick();
		// The call button starts a dial screen with a tel: URI built from the stored phone number.
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:13900000000", dial.getAction() + " " + dial.getData());
		clickAndWaitForReply(a);
		// A successful meal-ready report disables the button and sets 020030 both locally and on
		// the server.
		assertFalse(a.findViewById(R.id.btn_beican).isClickable());
		assertEquals("020030", new AdvanceHeaderService().getAdvanceHeaderByKey("B002").getOrderStatus());
		assertEquals("020030", Fixtures.remoteStatus(server, "B002"));
	}

	@Test
	public void titleFollowsTheRidersState() throws Exception {
		// A null distribution status gives the not-taken title and hides the rider label.
		Activity a = open("B002", "010040", null);
		assertEquals("骑手未接单", title(a));
		assertEquals(View.GONE, a.findViewById(R.id.txt_qishou).getVisibility());
		a = open("B002", "010040", "030040");
		assertEquals("骑手已到店", title(a));
		// Once the distribution status is 030040, the meal-ready button is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.btn_beican).getVisibility());
	}

	@Test
	public void mealReadyRefusedByTheServerKeepsTheOrder() throws Exception {
		Activity a = open("B003", "010040", "030030");
		clickAndWaitForReply(a);
		// The refusal toast includes the server's error code. The button stays usable and the
		// local status is unchanged.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("09050033"));
		assertTrue(a.findViewById(R.id.btn_beican).isClickable());
		assertEquals("010040", new AdvanceHeaderService().getAdvanceHeaderByKey("B003").getOrderStatus());
	}
}
