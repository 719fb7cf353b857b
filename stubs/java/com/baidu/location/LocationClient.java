/*
 * Stand-in for the Baidu location SDK's LocationClient: a device whose city is a setting. start()
 * reports one location to every registered listener, on the main thread. Its city is the value of
 * "baidu.location.city" read through PropsUtil (assets/dne.properties), written in full such as
 * "上海市"; with no value, or when the option asks for no address, the city is null.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velrilio.core.base.props.PropsUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static final String CITY_KEY = "baidu.location.city";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		final BDLocation location = new BDLocation(option.needAddress ? city() : null);
		final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (BDLocationListener listener : targets) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	/** Stops the location service; start() reports only once, so nothing is left running here. */
	public void stop() {
	}

	private static String city() {
		try {
			return PropsUtil.get(CITY_KEY);
		} catch (RuntimeException e) {
			// PropsUtil throws when its properties file cannot be read; report no city then.
			return null;
		}
	}
}
