/*
 * Tests LocationUtil.getLocation on an activity built through its full Robolectric setup. With a
 * last known GPS fix set on the shadow LocationManager it returns longitude under JVALUE and
 * latitude under WVALUE as text, and with no fix it returns an empty map.
 */
package com.velrilio.core.base.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilTest {

	@Test
	public void lastGpsFixIsGivenAsLongitudeAndLatitude() {
		LocationUtil activity = Robolectric.buildActivity(LocationUtil.class).setup().get();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(121.47);
		fix.setLatitude(31.23);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		HashMap<String, String> position = activity.getLocation();

		// The double 121.47 comes back as its text, so the values are compared as strings.
		assertEquals("121.47", position.get(LocationUtil.JVALUE));
		assertEquals("31.23", position.get(LocationUtil.WVALUE));
	}

	@Test
	public void noGpsFixGivesNoPosition() {
		LocationUtil activity = Robolectric.buildActivity(LocationUtil.class).setup().get();

		// With no fix set, neither key is present.
		assertEquals(0, activity.getLocation().size());
	}
}
