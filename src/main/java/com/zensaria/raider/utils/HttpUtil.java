/*
 * Runs one POST in the background with AsyncTask. An optional HttpListener gets before() on the UI
 * thread, HttpUtilClient.doPost does the request on a worker thread, and after() receives the
 * result JSON back on the UI thread.
 */
package com.zensaria.raider.utils;

import android.os.AsyncTask;

import com.velrilio.core.base.network.NetworkCallBack;

import java.io.File;

import org.json.JSONObject;

public class HttpUtil extends AsyncTask<Object, Integer, JSONObject> {
	private String url;
	private JSONObject body;
	private boolean offline;
	private NetworkCallBack ncb;
	private File[] files;
	private String method;
	private HttpListener lis;
	/**
	 * The request settings are fixed here; doInBackground ignores its own params and uses these
	 * fields instead.
	 */
	public HttpUtil(String url, JSONObject body, String method,
			boolean supportOffline, NetworkCallBack ncb, File... files) {
		this.url = url;
		this.body = body;
		this.offline = supportOffline;
		this.ncb = ncb;
		this.files = files;
		this.method = method;
	}
	/**
	 * Must be called before execute, since onPreExecute reads the listener.
	 */
	public void setListener(HttpListener hl){
		lis = hl;
	}

	public static interface HttpListener{
		public void before();

		public void after(JSONObject json);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(lis!=null){
			lis.before();
		}

	}

	@Override
	protected JSONObject doInBackground(Object... params) {
		return new HttpUtilClient().doPost(url, method, body, files);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		super.onPostExecute(result);
		if(lis!=null){
			// result holds status true with body, or status false with error, as built by
			// HttpUtilClient.doPost.
			lis.after(result);
		}
	}
	
}
