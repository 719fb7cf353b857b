package com.velrilio.push.agent.monitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Properties;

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

@RunWith(RobolectricTestRunner.class)
public class SmsMonitorTest {

	@Test
	public void textsFromTheSenderNumbersBecomeTheEnginesNotification() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SystemUtil.init(app);
		Properties p = new Properties();
		p.setProperty("push.agent.sender.number", "10690001,10690002");
		p.setProperty("dne.push.agent.message.engine", MdmMessageEngine.class.getName());
		PropsUtil.loadSubProperties(p);
		try {
			RoboCursor sms = new RoboCursor();
			sms.setColumnNames(Arrays.asList("address", "body"));
			sms.setResults(new Object[][] {{"10690002", "新订单"}, {"13800000001", "hello"}});
			shadowOf(app.getContentResolver()).setCursor(Uri.parse("content://sms"), sms);
			// as DnePushAgentService registers it when push.agent.sender.number is set
			app.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, new SmsMonitor(new Handler(Looper.getMainLooper()), app));
			app.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
			shadowOf(Looper.getMainLooper()).idle();
			NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			assertEquals(1, shadowOf(nm).size());
			assertEquals("新订单", shadowOf(shadowOf(nm).getNotification(R.drawable.cos)).getContentText());
		} finally {
			p.setProperty("push.agent.sender.number", "");
			p.setProperty("dne.push.agent.message.engine", "com.zensaria.raider.message.RaiderMessageEngine");
			PropsUtil.loadSubProperties(p);
		}
	}
}
