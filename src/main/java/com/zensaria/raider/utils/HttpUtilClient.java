/*
 * Sends JSON over HTTP POST and wraps the outcome in a JSONObject instead of throwing, and gzips a
 * file into bytes. The main doPost goes through the network client from DneNetworkFactory and
 * reports status plus body or error. The deprecated doPost uses Apache DefaultHttpClient directly
 * and reports status plus result, which is either a parsed JSON object or a fixed message text.
 */
package com.zensaria.raider.utils;

import com.velrilio.core.base.network.DneBaseClient;
import com.velrilio.core.base.network.DneNetworkFactory;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtilClient {
	private Logger _log = LoggerFactory.getLogger(HttpUtilClient.class);
	/**
	 * Every Exception from getting the client or posting is caught, so callers get a JSONObject
	 * with status set instead of an exception.
	 */
	public JSONObject doPost(String url,String method, JSONObject params,File ... files){
		JSONObject result = new JSONObject();
		try {
			DneBaseClient baseClient = DneNetworkFactory.getNetworkClient();
			
			JSONObject body = baseClient.doPost(url, params, files);
			// On success the object looks like {status: true, body: <server JSON>}.
			result.put("body", body);
			result.put("status", true);
		} catch (Exception e) {
			try {
				result.put("status", false);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			_log.error(e, e);
			try {
				// The exception object itself, not its message, is stored under error, giving
				// {status: false, error: <exception>}.
				result.put("error", e);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		
		return result;
	}
	
	@SuppressWarnings("deprecation")
	@Deprecated
	public JSONObject doPost(String url, JSONObject param) {
		
		HttpClient client = new DefaultHttpClient();
		HttpPost request = new HttpPost(url);
		// 用于存储结果和错误
		JSONObject jo = new JSONObject();
		try {
			// param must be non-null; a NullPointerException here is not among the caught types
			// and reaches the caller.
			String value = param.toString();
			// The body is sent as UTF-8 text with content type application/json.
			StringEntity entity = new StringEntity(value, "UTF-8");
			entity.setContentType("application/json");
			request.setEntity(entity);
			HttpResponse response = client.execute(request);
			// 判断STATUS

			if (response.getStatusLine().getStatusCode() == 200) {
				// Only status code 200 counts as success, and its body must parse as a JSON
				// object, else the JSONException branch answers.
				String result = EntityUtils.toString(response.getEntity());
				JSONObject joo = new JSONObject(result);
				jo.put("status", true);
				jo.put("result", joo);
				return jo;
			}
			// Any other code, such as 404 or 500, gives status false with the server-error
			// message, and the body is not read.
			jo.put("status", false);
			jo.put("result", "服务器错误,请通知相关人员");
			return jo;
		} catch (ClientProtocolException e) {
			try {
				jo.put("status", false);
				jo.put("result", "服务器错误,请通知相关人员");
			} catch (JSONException e1) {
				_log.error(e1, e1);
			}
		} catch (UnsupportedEncodingException e) {
			try {
				jo.put("status", false);
				jo.put("result", "服务器错误,请通知相关人员");
			} catch (JSONException e1) {
				_log.error(e1, e1);
			}
		} catch (ParseException e) {
			// A ParseException from reading the entity gets its own data-format message instead of
			// the server-error one.
			try {
				jo.put("status", false);
				jo.put("result", "服务返回数据格式异常");
			} catch (JSONException e1) {
				_log.error(e1, e1);
			}

		} catch (IOException e) {
			try {
				jo.put("status", false);
				jo.put("result", "服务器错误,请通知相关人员");
			} catch (JSONException e1) {
				_log.error(e1, e1);
			}
		} catch (JSONException e) {
			// A response body that is not a JSON object lands here and gets a JSON-specific
			// message.
			try {
				jo.put("status", false);
				jo.put("result", "服务返回Json异常");
			} catch (JSONException e1) {
				_log.error(e1, e1);
			}
		}
		// Reached only after one of the caught exceptions, with status false and a message under
		// result.
		return jo;
	}
	
	/**
     * 压缩成byte[]
     * @param file
     * @return byte[]
     */
	public static byte[] compressToByte(File file) {
        // Stays null when anything fails, so callers must check for null.
        byte[] result = null;
        try {
        	InputStream is = new FileInputStream(file);
        	
        	ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            
            byte[] buffer = new byte[1024];

            int n = 0;
            // Reads up to 1024 bytes at a time until read returns -1 at end of file.
            while((n = is.read(buffer)) >= 0) {
                gzip.write(buffer, 0, n);
            }
            // finish writes the gzip trailer, so the bytes are complete before toByteArray; an
            // empty file still yields a short non-empty array holding header and trailer.
            gzip.finish();
            gzip.close();
            is.close();
            result = out.toByteArray();
            
        } catch (Exception e) {       
            e.getStackTrace();
        }
        return result;
    }
}
