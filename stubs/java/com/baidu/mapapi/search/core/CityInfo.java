/*
 * Stand-in for the Baidu map SDK's CityInfo: a city in which the PoiSearch stand-in found the
 * keyword when the city searched had no match.
 */
package com.baidu.mapapi.search.core;

public class CityInfo {

	public String city;
}
