/*
 * Checks that ApplicationTake is the application instance and turns the map SDK's key-check and
 * network error broadcasts into toasts.
 */
package com.zensaria.raider.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTakeTest {

	@Test
	public void mapSdkErrorBroadcastsAreToasted() {
		Application app = RuntimeEnvironment.getApplication();
		// `getInstance` must return the very object Robolectric created as the application.
		assertSame(app, ApplicationTake.getInstance());

		app.sendBroadcast(new Intent(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR));
		// Idling delivers the broadcast, so the toast exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置", ShadowToast.getTextOfLatestToast());

		app.sendBroadcast(new Intent(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络出错", ShadowToast.getTextOfLatestToast());
	}
}
