/*
 * Tests SmsMonitor, a content observer that, on a change, reads the SMS provider and passes the
 * bodies of texts from the configured sender numbers to the message engine class named in the
 * settings. RoboCursor supplies the provider's rows. The settings are loaded as sub-properties
 * before each test and reset afterwards.
 */
package com.velrilio.push.agent.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.push.agent.R;
import com.velrilio.push.agent.message.MdmMessageEngine;
import com.velrilio.push.agent.message.MessageEngine;

@RunWith(RobolectricTestRunner.class)
public class SmsMonitorTest {

	/**
	 * Records every body it receives in a static list, so the test can read what the monitor's own
	 * engine instance got; the list is never cleared.
	 */
	public static class Engine implements MessageEngine {
		static final List<String> got = new ArrayList<String>();

		public void processMsg(String content) {
			got.add(content);
		}
	}

	/**
	 * Rows hold _id, address and body; the tests list the highest _id first.
	 */
	private static RoboCursor sms(Object[]... rows) {
		RoboCursor c = new RoboCursor();
		c.setColumnNames(Arrays.asList("_id", "address", "body"));
		c.setResults(rows);
		return c;
	}

	/**
	 * One Properties object is reused, so the reset after the test overwrites exactly the two keys
	 * set before it.
	 */
	private final Properties p = new Properties();

	/** Texts from the two sender numbers go to the engine. */
	private Application sendersTo(Class<? extends MessageEngine> engine) {
		Application app = RuntimeEnvironment.getApplication();
		SystemUtil.init(app);
		// A comma-separated list of sender numbers; texts from any other number are ignored.
		p.setProperty("push.agent.sender.number", "10690001,10690002");
		p.setProperty("dne.push.agent.message.engine", engine.getName());
		PropsUtil.loadSubProperties(p);
		return app;
	}

	@After
	public void restoreSettings() {
		p.setProperty("push.agent.sender.number", "");
		// Sets the sender list back to empty and the engine back to the app's own engine class.
		p.setProperty("dne.push.agent.message.engine", "com.zensaria.raider.message.RaiderMessageEngine");
		PropsUtil.loadSubProperties(p);
	}

	@Test
	public void textsFromTheSenderNumbersBecomeTheEnginesNotification() throws Exception {
		Application app = sendersTo(MdmMessageEngine.class);
		// Only the row from 10690002 matches a sender; the text from 13800000001 must not produce
		// a notification.
		RoboCursor sms = sms(new Object[] {2L, "10690002", "新订单"}, new Object[] {1L, "13800000001", "hello"});
		shadowOf(app.getContentResolver()).setCursor(Uri.parse("content://sms"), sms);
		// as DnePushAgentService registers it when push.agent.sender.number is set
		app.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, new SmsMonitor(new Handler(Looper.getMainLooper()), app));
		app.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
		// The observer runs on the main-looper Handler, so the looper must idle before the
		// notification exists.
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification, posted under the id R.drawable.cos, whose text is the matching
		// SMS body.
		assertEquals(1, shadowOf(nm).size());
		assertEquals("新订单", shadowOf(shadowOf(nm).getNotification(R.drawable.cos)).getContentText());
	}

	@Test
	public void aSecondChangeHandlesOnlyTheNewText() throws Exception {
		Application app = sendersTo(Engine.class);
		SmsMonitor monitor = new SmsMonitor(new Handler(Looper.getMainLooper()), app);
		RoboCursor first = sms(new Object[] {1L, "10690002", "first"});
		shadowOf(app.getContentResolver()).setCursor(Uri.parse("content://sms"), first);
		// Called directly rather than through the resolver; afterwards the cursor must have been
		// closed.
		monitor.onChange(false);
		assertTrue(first.isClosed());
		// The second cursor holds the new row (id 2) and the already handled one (id 1); the
		// engine receives "first" and then "second", so the row already handled is not passed on
		// again.
		shadowOf(app.getContentResolver()).setCursor(Uri.parse("content://sms"),
				sms(new Object[] {2L, "10690001", "second"}, new Object[] {1L, "10690002", "first"}));
		monitor.onChange(false);
		assertEquals(Arrays.asList("first", "second"), Engine.got);
	}
}
