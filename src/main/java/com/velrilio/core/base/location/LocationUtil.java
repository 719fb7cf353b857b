/*
 * Reads the GPS provider's last known fix without requesting a new one, and returns longitude
 * under JVALUE and latitude under WVALUE as strings.
 */
package com.velrilio.core.base.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.HashMap;

/**
 * 地理位置信息获取实现
 * 
 */
public class LocationUtil extends Activity {

	LocationManager locManager;

	public static String JVALUE = "jvalue";

	public static String WVALUE = "wvalue";

	public HashMap<String, String> getLocation(){
		locManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);  
	
		Location location = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);  
		
		HashMap<String, String> position = new HashMap<String, String>();
		// Without a last known fix the position stays empty.
		if (location != null) {
			// The doubles go through String.valueOf, so a longitude of 116.4 is stored as "116.4".
			position.put(JVALUE, String.valueOf(location.getLongitude()));
			position.put(WVALUE, String.valueOf(location.getLatitude()));
		}
        return position;
	}
	
	
}
