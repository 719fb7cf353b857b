/*
 * Stand-in for the Baidu map SDK's PoiResult: the places the PoiSearch stand-in found, or the
 * cities to try instead when error is AMBIGUOUS_KEYWORD. Both lists are empty, never null, when
 * unused.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {

	final List<PoiInfo> pois = new ArrayList<PoiInfo>();
	final List<CityInfo> suggestCities = new ArrayList<CityInfo>();

	public List<PoiInfo> getAllPoi() {
		return pois;
	}

	public List<CityInfo> getSuggestCityList() {
		return suggestCities;
	}
}
