/*
 * Registers the app with a configuration server and installs the configuration package the server
 * offers. register posts the app id, reads a file id from the JSON reply and, when one exists,
 * passes a download URL to writeConfig. writeConfig downloads and unzips the package, copies each
 * extracted file into app-private storage and reloads the sub-properties. register turns every
 * caught failure into st and msg fields on the JSON it returns.
 */
package com.velrilio.core.base.start;

import android.content.Context;

import com.velrilio.core.base.file.FileUtil;
import com.velrilio.core.base.file.ZipFileUtil;
import com.velrilio.core.base.network.download.LargeDataDownload;
import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class InitConfigChecker {
	private static  final Logger _log = LoggerFactory.getLogger(InitConfigChecker.class);
	public void writeConfig(String furl, Context activity) throws IOException, HttpException {
		try {
			if (Validator.isNull(furl)) {
				// A null furl throws NullPointerException, which the IOException handler below
				// does not catch, so it reaches the caller; register maps it to 非法数据.
				throw new NullPointerException();
			}
			String path=PropsUtil.get("app.apkpath") + "dneconfiginit/";
			String zippf=LargeDataDownload.download(path, furl, "config.zip");
			String zipPath=path + "zip/";
			ZipFileUtil.unzip(zippf, zipPath, SystemUtil.getAppId());
			File configfs=new File(zipPath);
			File[] fs = configfs.listFiles();
			for (File f : fs) {
				// Each file is written under its own name into private storage, replacing any
				// earlier file with that name.
				FileOutputStream fos=activity.openFileOutput(f.getName(), Context.MODE_PRIVATE);
				FileInputStream fis=new FileInputStream(f);
				byte[] bs=FileUtil.read(fis, 0, fis.available());
				fos.write(bs);
				fos.close();
			}
			// The temporary download and unzip folders are removed before the sub-properties are
			// reloaded.
			FileUtil.delete(path);
			PropsUtil.loadSubProperties();
		} catch (IOException e) {
			_log.warn(e, e);
			throw e;
		}
	}
	/**
	 * @param url  此url没有http协议标识，也没有 "/"
	 */
	public JSONObject register(String url,Context activity){
		JSONObject result=new JSONObject();
		int st=0;
		String msg="";
		try {
			if (Validator.isNull(url)) {
				throw new NullPointerException();
			}
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 60000);
			HttpClientParams.setRedirecting(params, true);
			HttpClient httpClient = new DefaultHttpClient(params);
			HttpPost postMethod = new HttpPost("http://" + url + "/m_e_first.action?aid=" + SystemUtil.getAppId());
			HttpResponse response=httpClient.execute(postMethod);
			int statusCode = response.getStatusLine().getStatusCode();
			if(statusCode==200){
				result=new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
				long fid=result.getLong("fid");
				if (fid==-1) {
					st=-1;
					msg="未能获取配置包";
				}else{
					writeConfig("http://" + url + "/doc?id=" + fid, activity);
				}
			}else{
				st=-1;
				msg="获取失败,statusCode:"+statusCode;
				_log.warn(msg);
			}
		}catch (JSONException e) {
			_log.warn(e, e);
			msg="获取失败";
			st=-1;
		} catch (NullPointerException e) {
			_log.warn(e, e);
			msg="非法数据";
			st=-1;
		} catch (IOException e) {
			_log.warn(e, e);
			msg="配置包解析失败";
			st=-1;
		} catch (HttpException e) {
			_log.warn(e, e);
			msg="网络异常";
			st=-1;
		}
		try {
			result.put("st", st);
			result.put("msg", msg);
		} catch (JSONException e2) {
		}
		return result;
	}
}
