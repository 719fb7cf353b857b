/*
 * Stand-in for the Baidu map SDK's PoiDetailResult. The PoiSearch stand-in has no detail search,
 * so none is ever delivered.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
