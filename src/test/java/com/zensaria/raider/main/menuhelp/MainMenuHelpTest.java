/*
 * Robolectric test of the help screens. It stores a user, opens the help screen and checks that
 * the user screen shows the account, a masked password and the store. It then pages the six-page
 * function pager to its last image and checks that the back buttons finish both screens.
 */
package com.zensaria.raider.main.menuhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaria.raider.R;
import com.zensaria.raider.main.domain.pojo.UserInfo;
import com.zensaria.raider.main.menuhelp.ui.activity.MainMenuHelpFunctionActivity;
import com.zensaria.raider.main.menuhelp.ui.activity.MainMenuHelpMainActivity;
import com.zensaria.raider.main.menuhelp.ui.activity.MainMenuHelpUserActivity;
import com.zensaria.raider.main.service.UserService;

@RunWith(RobolectricTestRunner.class)
public class MainMenuHelpTest {

	/** Clicks the view on the activity and opens the screen it starts. */
	private static Activity open(Activity from, int id, Class<? extends Activity> expected) {
		from.findViewById(id).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// The next screen is built from the captured intent, so any extras that intent carries
		// reach it.
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	@Test
	public void helpShowsTheAccountAndPagesThroughTheFunctions() throws Exception {
		new UserService().deleteAllUser(); // the app's database handle outlives a test
		UserInfo u = new UserInfo();
		u.setUid("u1");
		u.setUserAccount("rider");
		u.setUserPassword("rider123");
		u.setStoreName("人民广场店");
		u.setActiveDate(new Date());
		new UserService().addUser(u);
		Activity help = Robolectric.buildActivity(MainMenuHelpMainActivity.class).setup().get();

		Activity user = open(help, R.id.usershow, MainMenuHelpUserActivity.class);
		// The 8-character password is shown as six asterisks, not in clear.
		assertEquals("用户名: rider|密    码: ******|人民广场店", ((TextView) user.findViewById(R.id.username_show)).getText() + "|"
				+ ((TextView) user.findViewById(R.id.password_show)).getText() + "|" + ((TextView) user.findViewById(R.id.store_show)).getText());
		user.findViewById(R.id.user_back).performClick();
		assertTrue(user.isFinishing());

		Activity function = open(help, R.id.gongneng, MainMenuHelpFunctionActivity.class);
		ViewPager pager = (ViewPager) function.findViewById(R.id.function_show);
		assertEquals(6, pager.getAdapter().getCount());
		// Jumps straight to index 5, the last page, without smooth scrolling; idling lets the
		// pager lay out its pages.
		pager.setCurrentItem(5, false);
		shadowOf(Looper.getMainLooper()).idle();
		boolean last = false;
		// The pager keeps neighbouring pages as children in no fixed order, so every child is
		// checked for the function6 image.
		for (int i = 0; i < pager.getChildCount(); i++) {
			last |= shadowOf(((ImageView) pager.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.function6;
		}
		assertTrue(last);
		function.findViewById(R.id.function_back).performClick();
		help.findViewById(R.id.help_back).performClick();
		// The function screen's back and the help screen's back each finish their own screen.
		assertTrue(function.isFinishing() && help.isFinishing());
	}
}
