/*
 * Stand-in for the Baidu map SDK's PoiInfo: one place found by the PoiSearch stand-in.
 */
package com.baidu.mapapi.search.core;

public class PoiInfo {

	public String address;
}
