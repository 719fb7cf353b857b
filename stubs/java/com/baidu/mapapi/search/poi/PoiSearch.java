/*
 * Stand-in for the Baidu map SDK's PoiSearch: searches a small local places file instead of
 * Baidu's servers. The file is "baidu_places.txt" at the root of the class path (kept in
 * stubs/resources), UTF-8, one place a line as city|name|address; blank lines and lines starting
 * with # are skipped. It is read once, on the first search. A place matches when its city equals
 * the city searched and the keyword occurs in its name or address. The answer goes to the
 * listener on the main thread: NO_ERROR with the matches, AMBIGUOUS_KEYWORD with the other cities
 * that have matches, or RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PoiSearch {

	private static final String PLACES_FILE = "baidu_places.txt";
	/** Each entry is {city, name, address}. */
	private static List<String[]> places;

	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public void searchInCity(PoiCitySearchOption option) {
		final PoiResult result = search(option.city, option.keyword);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// Read at delivery time, so nothing is delivered after destroy.
				OnGetPoiSearchResultListener target = listener;
				if (target != null) {
					target.onGetPoiResult(result);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}

	static PoiResult search(String city, String keyword) {
		PoiResult result = new PoiResult();
		Set<String> otherCities = new LinkedHashSet<String>();
		if (keyword != null && keyword.length() > 0) {
			for (String[] place : places()) {
				if (!place[1].contains(keyword) && !place[2].contains(keyword)) {
					continue;
				}
				if (place[0].equals(city)) {
					PoiInfo poi = new PoiInfo();
					poi.address = place[2];
					result.pois.add(poi);
				} else {
					otherCities.add(place[0]);
				}
			}
		}
		if (!result.pois.isEmpty()) {
			result.error = SearchResult.ERRORNO.NO_ERROR;
		} else if (!otherCities.isEmpty()) {
			result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
			for (String name : otherCities) {
				CityInfo cityInfo = new CityInfo();
				cityInfo.city = name;
				result.suggestCities.add(cityInfo);
			}
		} else {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		return result;
	}

	/**
	 * A missing or unreadable file counts as no places, so every search then finds nothing.
	 */
	private static synchronized List<String[]> places() {
		if (places == null) {
			List<String[]> loaded = new ArrayList<String[]>();
			InputStream in = PoiSearch.class.getClassLoader().getResourceAsStream(PLACES_FILE);
			if (in != null) {
				try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
					String line;
					while ((line = reader.readLine()) != null) {
						String[] parts = line.trim().split("\\|", 3);
						if (parts.length == 3 && !parts[0].startsWith("#")) {
							loaded.add(new String[] { parts[0].trim(), parts[1].trim(), parts[2].trim() });
						}
					}
				} catch (IOException e) {
					// Keep whatever was read before the failure.
				} finally {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
			places = loaded;
		}
		return places;
	}
}
