/*
 * Stand-in for the Baidu location SDK's BDLocation: a located position that carries only its
 * city name, as the LocationClient stand-in sets it.
 */
package com.baidu.location;

public class BDLocation {

	private final String city;

	BDLocation(String city) {
		this.city = city;
	}

	/**
	 * Full city name such as "上海市", or null when no address was asked for or none is set.
	 */
	public String getCity() {
		return city;
	}
}
