/*
 * Stand-in for the Baidu map SDK's PoiCitySearchOption: the city and keyword of a PoiSearch
 * stand-in search. pageNum is accepted but has no effect: every match comes back in one result.
 */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

	String city;
	String keyword;

	public PoiCitySearchOption city(String city) {
		this.city = city;
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public PoiCitySearchOption pageNum(int pageNum) {
		return this;
	}
}
