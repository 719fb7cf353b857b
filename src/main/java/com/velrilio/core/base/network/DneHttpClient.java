/*
 * Gives DneBaseClient a new default HttpClient for each request, with a 5000 ms connection timeout
 * and redirects followed; the base class shuts it down after the call.
 */
package com.velrilio.core.base.network;

import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DneHttpClient extends DneBaseClient {

	@Override
	public HttpClient init() {
		
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
		HttpClientParams.setRedirecting(httpParams, true);
		
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		return httpClient;
		
	}

}
