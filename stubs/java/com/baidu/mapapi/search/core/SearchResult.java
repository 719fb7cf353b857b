/*
 * Stand-in for the Baidu map SDK's SearchResult: the outcome code every search result carries.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		/** Matches were found in the city searched. */
		NO_ERROR,
		/** Nothing matched in any city. */
		RESULT_NOT_FOUND,
		/** Nothing matched in the city searched, but the keyword matched in other cities. */
		AMBIGUOUS_KEYWORD
	}

	public ERRORNO error;
}
