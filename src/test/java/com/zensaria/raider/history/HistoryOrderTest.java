/*
 * Robolectric tests of HistoryOrderActivity. They seed MOBILE_ADVANCE_HEADER with orders that
 * share one creation time and differ in modify time by whole minutes. The tests then check which
 * statuses the list shows, its newest-first order, pull-to-refresh, the next page loaded on scroll
 * and the end-of-data toast. A last test checks that a recycled row does not keep the time of the
 * order it showed before.
 */
package com.zensaria.raider.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zensaria.raider.R;
import com.zensaria.raider.db.RaiderDBUtil;
import com.zensaria.raider.history.ui.activity.HistoryOrderActivity;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.main.service.AdvanceHeaderService;

@RunWith(RobolectricTestRunner.class)
public class HistoryOrderTest {

	/** An order of the given status changed the given minutes after a fixed time. */
	private static void order(String no, String status, String distribution, int minute) {
		// Uid and take-order number are both `no`. The modify time is the base time plus `minute`
		// × 60000 ms, so minute 9 lands 540,000 ms later than minute 0 and sorts before it. The
		// order is stored at once.
		AdvanceHeaderInfo o = new AdvanceHeaderInfo();
		o.setUid(no);
		o.setTakeOrderNo(no);
		o.setOrderStatus(status);
		o.setDistributionStatus(distribution);
		o.setCreateDate(new Date(1714500000000L));
		o.setModifyDate(new Date(1714500000000L + minute * 60000L));
		new AdvanceHeaderService().addAdvanceHeader(o);
	}

	private static String no(ListView list, int position) {
		// Skips the header views so that position 0 is the first order.
		return ((AdvanceHeaderInfo) list.getItemAtPosition(position + list.getHeaderViewsCount())).getTakeOrderNo();
	}

	private static void idle(long ms) {
		// Advances the main looper's clock by `ms`, running any delayed work due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Scrolls 20 steps of 200 px, idling 20 ms after each, then idles 5 s so a triggered page load
	 * can finish.
	 */
	private static void scrollToEnd(ListView list) {
		for (int i = 0; i < 20; i++) {
			list.scrollListBy(200);
			idle(20);
		}
		idle(5000);
	}

	@Test
	public void finishedCancelledAndTimedOutOrdersNewestFirstWithRefreshAndLoadMore() throws Exception {
		RaiderDBUtil.getDB().delete("MOBILE_ADVANCE_HEADER", null, null); // the app's database handle outlives a test
		order("pending", "010030", null, 30);
		order("taken", "010040", "030030", 31);
		for (int i = 0; i < 10; i++) {
			// Statuses cycle with i % 3: 0 gives 020000, 1 gives 222222 and 2 gives 010040 with
			// distribution 030070. For example, i = 5 gives 010040/030070. Minutes run 0 to 9, so
			// old9 is the newest.
			order("old" + i, i % 3 == 0 ? "020000" : i % 3 == 1 ? "222222" : "010040", i % 3 == 2 ? "030070" : null, i);
		}
		Activity a = Robolectric.buildActivity(HistoryOrderActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.history_list);
		// All ten "old" orders are counted, excluding header and footer views; the pending and
		// taken orders are not among them.
		assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals("old9 old8", no(list, 0) + " " + no(list, 1));

		// pull to refresh shows a new cancelled order on top
		order("new", "020000", null, 20);
		long t = SystemClock.uptimeMillis();
		// A drag from y = 10 down to y = 400 in 40 px steps, all with the same event time, forms
		// the pull gesture; the 10 s idle lets the refresh complete.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 40; y <= 400; y += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
		idle(10000);
		assertEquals("new old9", no(list, 0) + " " + no(list, 1));

		// scrolling to the end loads the next page
		scrollToEnd(list);
		// Loading the next page brings the count to 11, with old0, the oldest order at minute 0,
		// last at index 10.
		assertEquals(11, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals("old0", no(list, 10));
		assertTrue(list.getFirstVisiblePosition() > 0);
		// the pending and the taken order are not history; at the end there is no more
		scrollToEnd(list);
		// A second scroll to the end, with nothing left to load, shows this toast.
		assertEquals("已无更多数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRecycledRowOfAnOrderMatchingNoStatusKeepsNoTimeOfTheOrderBefore() throws Exception {
		RaiderDBUtil.getDB().delete("MOBILE_ADVANCE_HEADER", null, null);
		order("done", "010040", "030070", 1);
		// "odd" is newer (minute 2) than "done" (minute 1), so it is first in the list.
		order("odd", "020030", "030000", 2);
		ListView list = (ListView) Robolectric.buildActivity(HistoryOrderActivity.class).setup().get().findViewById(R.id.history_list);
		assertEquals("odd", no(list, 0));
		// Builds the row for "done" first, so it has a time filled in, then passes that row back
		// as the convert view for "odd".
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		row = list.getAdapter().getView(list.getHeaderViewsCount(), row, list);
		// The time field must be empty, not left over from "done".
		assertEquals("", ((TextView) row.findViewById(R.id.order_time)).getText().toString());
	}
}
