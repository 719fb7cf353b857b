/*
 * Stand-in for the Baidu map SDK's OnGetPoiSearchResultListener: receives, on the main thread,
 * the answer to each PoiSearch.searchInCity. onGetPoiDetailResult is never called by the stand-in.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
