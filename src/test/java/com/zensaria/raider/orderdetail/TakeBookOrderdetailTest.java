package com.zensaria.raider.orderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import java.util.Date;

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
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.raider.Fixtures;
import com.zensaria.raider.R;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.main.domain.pojo.AdvanceItemInfo;
import com.zensaria.raider.main.domain.pojo.AdvanceSubitemInfo;
import com.zensaria.raider.main.service.AdvanceHeaderService;
import com.zensaria.raider.main.service.AdvanceItemService;
import com.zensaria.raider.main.service.AdvanceSubItemService;
import com.zensaria.raider.orderdetail.ui.activity.TakeBookOrderdetailActivity;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TakeBookOrderdetailTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = Fixtures.startLoggedIn();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Stores the order as the poller does (header, a grouped item and its sub-item) and opens it as the order list does. */
	private Activity open(String code, String status) {
		AdvanceHeaderInfo h = new AdvanceHeaderInfo();
		h.setUid(code);
		// All orders opened here share this take-order number.
		h.setTakeOrderNo("TA2400001");
		h.setOrderStatus(status);
		h.setCreateDate(new Date());
		// With 28 × 2 for the item, these amounts give the ￥56.00 shown in the tests below.
		h.setOrderTotalAmount(61f);
		h.setDistributionFees(5f);
		h.setBoxAmount(1f);
		h.setNeedInvoice(0);
		new AdvanceHeaderService().saveOrUpdate(h);
		AdvanceItemInfo i = new AdvanceItemInfo();
		i.setUid(code + "-I");
		i.setAdvanceOrderCode(code);
		i.setMenuItemName("双人套餐");
		i.setMenuItemNum(2);
		i.setUnitPrice(28f);
		// The group flag is stored as the string "true", which marks the item as a set with
		// sub-items.
		i.setGroup("true");
		new AdvanceItemService().saveOrUpdate(i);
		AdvanceSubitemInfo s = new AdvanceSubitemInfo();
		s.setUid(code + "-S");
		s.setAdvanceItemCode(code + "-I");
		s.setAdvanceOrderCode(code);
		s.setProductName("牛肉饭");
		s.setMenuItemNum(2f);
		// Sub-item prices are strings, all "0" here.
		s.setUnitPrice("0");
		s.setNetUnitPrice("0");
		s.setAmountPrice("0");
		s.setNetAmountPrice("0");
		new AdvanceSubItemService().addAdvanceSubItem(s);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeBookOrderdetailActivity.class)
				.putExtra("advanceHeaderInfo", h);
		return Robolectric.buildActivity(TakeBookOrderdetailActivity.class, intent).setup().get();
	}

	private void waitFinished(Activity a) throws Exception {
		// Up to 200 idle tries. The assert makes a timeout fail here rather than at the status
		// checks.
		Fixtures.idleUntil(200, a::isFinishing);
		assertTrue(a.isFinishing());
	}

	private String local(String code) {
		return new AdvanceHeaderService().getAdvanceHeaderByKey(code).getOrderStatus();
	}

	@Test
	public void pendingOrderShowsItemsAndIsConfirmedAtTheServer() throws Exception {
		Activity a = open("B001", "010030");
		ListView list = a.findViewById(R.id.orderdetail_list);
		// Two rows: the grouped item and its sub-item.
		assertEquals(2, list.getAdapter().getCount());
		// Only one space is added, after the title. The second space in the expected text comes
		// from the screen's own count and money texts.
		assertEquals("待确认 2  ￥56.00", ((TextView) a.findViewById(R.id.title_top_txt)).getText() + " "
				+ ((TextView) a.findViewById(R.id.subcount_num)).getText() + ((TextView) a.findViewById(R.id.subotal_money)).getText());
		a.findViewById(R.id.detail_sureorder).performClick();
		waitFinished(a);
		// Confirming changes the status both locally and on the server.
		assertEquals("010040", local("B001"));
		assertEquals("010040", Fixtures.remoteStatus(server, "B001"));
	}

	@Test
	public void itemAmountsHaveTwoDecimals() throws Exception {
		AdvanceItemInfo i = new AdvanceItemInfo();
		i.setUid("B001-J");
		i.setAdvanceOrderCode("B001");
		i.setMenuItemName("可乐");
		i.setMenuItemNum(3);
		i.setUnitPrice(0.3f);
		new AdvanceItemService().saveOrUpdate(i);
		ListView list = open("B001", "010030").findViewById(R.id.orderdetail_list);
		String amounts = "";
		// Starts at row 1, so the first row's view is never read.
		for (int p = 1; p < list.getAdapter().getCount(); p++) {
			amounts += ((TextView) list.getAdapter().getView(p, null, list).findViewById(R.id.money)).getText() + " ";
		}
		// 3 × 0.3f comes out slightly above 0.9 as a float and still shows as ￥0.90. The set item
		// shows 2 × 28 = ￥56.00.
		assertTrue(amounts, amounts.contains("￥0.90 ") && amounts.contains("￥56.00 "));
	}

	@Test
	public void anOrderNotStoredOrWithoutItemsIsNotFound() throws Exception {
		AdvanceHeaderInfo h = new AdvanceHeaderInfo();
		h.setUid("B009");
		h.setOrderStatus("010030");
		h.setCreateDate(new Date());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeBookOrderdetailActivity.class).putExtra("advanceHeaderInfo", h);
		// On the first pass B009 is not stored. On the second pass it is stored but has no items.
		// Both must close the screen at once with the same toast.
		for (int i = 0; i < 2; i++) {
			// Resetting ensures the toast checked next comes from this launch.
			ShadowToast.reset();
			assertTrue(Robolectric.buildActivity(TakeBookOrderdetailActivity.class, intent).setup().get().isFinishing());
			assertEquals("找不到数据！", ShadowToast.getTextOfLatestToast());
			new AdvanceHeaderService().saveOrUpdate(h);
		}
	}

	@Test
	public void confirmTakesTheServersStateWhenAnotherDeviceActedFirst() throws Exception {
		Activity a = open("B003", "010030");
		a.findViewById(R.id.detail_sureorder).performClick();
		waitFinished(a);
		// For B003 the server already holds a cancelled status, so that status is copied locally
		// and the matching toast is shown.
		assertEquals("020000 其他设备已取消!", local("B003") + " " + ShadowToast.getTextOfLatestToast());
		a = open("B002", "010030");
		a.findViewById(R.id.detail_sureorder).performClick();
		waitFinished(a);
		// For B002 the server already holds the confirmed status, which is kept locally with its
		// own toast.
		assertEquals("010040 其他设备已确认!", local("B002") + " " + ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void confirmedOrdersMealReadyIsSetLocallyOnly() throws Exception {
		Activity a = open("B002", "010040");
		assertEquals("备餐中", ((TextView) a.findViewById(R.id.title_top_txt)).getText());
		a.findViewById(R.id.detail_sureorder).performClick();
		// No wait is needed: this path finishes without a server call, and the server keeps
		// 010040.
		assertTrue(a.isFinishing());
		assertEquals("020030", local("B002"));
		assertEquals("010040", Fixtures.remoteStatus(server, "B002"));
	}

	@Test
	public void cancelAsksForAReasonAndCancelsAtTheServer() throws Exception {
		Activity a = open("B001", "010030");
		a.findViewById(R.id.detail_cancelorder).performClick();
		Dialog reasons = ShadowDialog.getLatestDialog();
		reasons.findViewById(R.id.positiveButton).performClick();
		// Without a chosen reason the dialog only shows a toast, and the server still holds B001's
		// starting status.
		assertEquals("请选择原因！", ShadowToast.getTextOfLatestToast());
		assertEquals("010010", Fixtures.remoteStatus(server, "B001"));
		reasons.findViewById(R.id.kitchen_close).performClick();
		reasons.findViewById(R.id.positiveButton).performClick();
		waitFinished(a);
		assertEquals("020000", local("B001"));
		// The chosen reason's text is stored as the invalid description.
		assertEquals("020000 后厨关闭", Fixtures.remoteStatus(server, "B001") + " " + new AdvanceHeaderService().getAdvanceHeaderByKey("B001").getInvalidDescription());
	}

	@Test
	public void reasonButtonsActAsOneChoiceThatCanBeUndone() throws Exception {
		Activity a = open("B001", "010030");
		a.findViewById(R.id.detail_cancelorder).performClick();
		Dialog reasons = ShadowDialog.getLatestDialog();
		View menu = reasons.findViewById(R.id.menu_cancel), kitchen = reasons.findViewById(R.id.kitchen_close);
		menu.performClick();
		// A second click on the same reason deselects it, so confirming still asks for a reason.
		menu.performClick();
		reasons.findViewById(R.id.positiveButton).performClick();
		assertEquals("请选择原因！", ShadowToast.getTextOfLatestToast());
		kitchen.performClick();
		menu.performClick();
		kitchen.performClick();
		// Selecting one reason clears the other, and the last click wins.
		assertTrue(kitchen.isSelected() && !menu.isSelected());
	}
}
