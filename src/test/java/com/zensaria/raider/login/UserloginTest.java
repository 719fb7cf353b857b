package com.zensaria.raider.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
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
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrilio.core.base.system.SystemUtil;
import com.zensaria.raider.Fixtures;
import com.zensaria.raider.R;
import com.zensaria.raider.login.ui.activity.UserloginActivity;
import com.zensaria.raider.main.domain.pojo.UserInfo;
import com.zensaria.raider.main.service.UserService;
import com.zensaria.raider.main.ui.activity.OrderMainActivity;
import com.velrilio.push.agent.service.DnePushAgentService;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserloginTest {

	/**
	 * Started fresh for each test; `state()` gives the server data that a test reads or changes.
	 */
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		// Done before any screen in the test is built.
		SystemUtil.init(RuntimeEnvironment.getApplication());
		server = Fixtures.startStandIn();
		new UserService().deleteAllUser(); // the app's database handle outlives a test
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Fills in both fields, clicks the given views in order (for example the auto-login tick),
	 * then clicks login. It returns without waiting; `started` and `toast` do the waiting.
	 */
	private Activity login(String un, String up, int... clicks) throws Exception {
		Activity a = Robolectric.buildActivity(UserloginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.login_user_edit)).setText(un);
		((EditText) a.findViewById(R.id.login_pwd_edit)).setText(up);
		for (int id : clicks) {
			a.findViewById(id).performClick();
		}
		a.findViewById(R.id.login_login_btn).performClick();
		return a;
	}

	/** Idles the main looper until the screen opens another or shows its message. */
	private Intent started(Activity a) throws Exception {
		// Up to 100 rounds of idling plus a 50 ms sleep, about 5 s in all. It returns the started
		// activity, or null if the inline message or a toast appeared first or time ran out. The
		// real sleep gives work outside the main looper time to finish.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(a).getNextStartedActivity();
			if (next != null || a.findViewById(R.id.login_toast).getVisibility() == View.VISIBLE || ShadowToast.getLatestToast() != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	private String toast(Activity a) throws Exception {
		started(a);
		// Reads the inline message text whether or not the view has become visible.
		return ((TextView) a.findViewById(R.id.login_toast)).getText().toString();
	}

	@Test
	public void loginStoresUserOpensOrdersAndStartsPushThenAutoLogsIn() throws Exception {
		Activity a = login("rider", "rider123", R.id.autologin);
		assertEquals(OrderMainActivity.class.getName(), started(a).getComponent().getClassName());
		// The push agent is the next service the screen started after the login.
		assertEquals(DnePushAgentService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
		UserInfo u = new UserService().getCurrentUser().get(0);
		// One string checks the stored codes, store name and the three flags at once.
		assertEquals("U001 S001 人民广场店 true true true", u.getUserCode() + " " + u.getStoreCode() + " " + u.getStoreName() + " "
				+ u.getIsSavePwd() + " " + u.getIsAutoLogin() + " " + u.getIsLogin());
		// The server must now list a device registered for user code U001.
		assertTrue(server.state().getJSONArray("devices").toString().contains("\"userCode\":\"U001\""));

		// the next start fills in the remembered account and logs in by itself
		Activity b = Robolectric.buildActivity(UserloginActivity.class).setup().get();
		assertEquals("rider123", ((EditText) b.findViewById(R.id.login_pwd_edit)).getText().toString());
		assertTrue(b.findViewById(R.id.rememberPwd).isSelected() && b.findViewById(R.id.autologin).isSelected());
		assertEquals(OrderMainActivity.class.getName(), started(b).getComponent().getClassName());
	}

	@Test
	public void passwordIsNotStoredWhenNotRemembered() throws Exception {
		assertEquals(OrderMainActivity.class.getName(), started(login("rider", "rider123")).getComponent().getClassName());
		// With remember-password left unticked, the stored user has a null password.
		assertEquals(null, new UserService().getCurrentUser().get(0).getUserPassword());
	}

	@Test
	public void refusalsEmptyFieldsCheckBoxesAndForgottenPassword() throws Exception {
		assertEquals("用户名或密码错误", toast(login("rider", "bad")));
		assertEquals("账号不能为空", toast(login("", "x")));
		Activity a = login("rider", "");
		assertEquals("密码不能为空", toast(a));
		// After an empty password no screen is opened.
		assertEquals(null, shadowOf(a).getNextStartedActivity());

		// auto-login ticks remember-password too; unticking remember-password unticks both
		View remember = a.findViewById(R.id.rememberPwd), auto = a.findViewById(R.id.autologin);
		auto.performClick();
		assertTrue(remember.isSelected() && auto.isSelected());
		remember.performClick();
		assertTrue(!remember.isSelected() && !auto.isSelected());

		a.findViewById(R.id.login_unremember_passwd).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		// The forgotten-password link opens a dial intent with this number in its data.
		assertEquals(Intent.ACTION_DIAL + " tel:4000 000 000", dial.getAction() + " " + dial.getData());

		// an account without a store does not get in
		server.state().getJSONArray("users").getJSONObject(0).put("stores", new JSONArray());
		assertEquals(null, started(login("rider", "rider123")));
		assertEquals("远程接口出错！", ShadowToast.getTextOfLatestToast());
	}
}
