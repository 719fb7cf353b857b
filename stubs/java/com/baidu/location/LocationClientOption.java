/*
 * Stand-in for the Baidu location SDK's LocationClientOption. Only whether an address is wanted
 * matters to the LocationClient stand-in; it has no GPS and one address form.
 */
package com.baidu.location;

public class LocationClientOption {

	boolean needAddress;

	public void setOpenGps(boolean openGps) {
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setAddrType(String addrType) {
	}
}
