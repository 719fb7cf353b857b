/*
 * Stand-in for the Baidu location SDK's BDLocationListener: called on the main thread with each
 * location the LocationClient stand-in reports.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
