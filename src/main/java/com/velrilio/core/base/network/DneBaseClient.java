/*
 * Sends a JSON request to the server, optionally after uploading files, and returns the "body"
 * object of the JSON reply. Subclasses supply the HttpClient through init(), which is called once
 * per online request and shut down in the finally block. When offline sending is allowed and the
 * network or server is unreachable, the request is stored as an offline task instead of being
 * sent. Every request carries token, app, version, device and language headers. A reply must carry
 * a matching "dne" header and an acceptable head.st status. When the full-text encryption property
 * is on, both the request and the reply body are encrypted.
 */
package com.velrilio.core.base.network;

import com.velrilio.core.base.database.DneKernelDBUtil;
import com.velrilio.core.base.network.exception.InvalidAppException;
import com.velrilio.core.base.network.exception.NetworkException;
import com.velrilio.core.base.network.exception.SystemServerBusyException;
import com.velrilio.core.base.network.exception.SystemServerErrorException;
import com.velrilio.core.base.network.offline.OfflineTaskInfo;
import com.velrilio.core.base.network.offline.OfflineTaskService;
import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.security.cryption.DneDecryption;
import com.velrilio.core.base.security.cryption.DneEncryption;
import com.velrilio.core.base.security.passwd.Base64;
import com.velrilio.core.base.security.passwd.PwdEncryptor;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.core.base.util.GetterUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DneBaseClient {
	
	private static final Logger _log = LoggerFactory.getLogger(DneBaseClient.class);

	public abstract HttpClient init();
	
	/**
	 * Read once in the constructor from mobile.text.full.text.encryption, with false as the
	 * default. It controls both encrypting the request and decrypting the reply, so the server
	 * must use the same setting.
	 */
	boolean textEncryption;
	
	public DneBaseClient(){
		this.textEncryption = GetterUtil.getBoolean(PropsUtil.get("mobile.text.full.text.encryption"), false);
	}
	
	/**
	 * Online only: with no network this throws NetworkException rather than queuing the request.
	 */
	public JSONObject doPost(String url,JSONObject object,File... files) throws  NetworkException,InvalidAppException,SystemServerBusyException,SystemServerErrorException{
		return doPost(url, object, false,files);
	}
	
	public JSONObject doPost(String url, JSONObject object,boolean supportOffline,File... files) throws NetworkException,InvalidAppException,SystemServerBusyException,SystemServerErrorException{
		return doPost(url, object, supportOffline, null, files);
	}

	/**
	 * callBack is never invoked here; its class name is stored only when the request is queued
	 * offline.
	 */
	public JSONObject doPost(String url, JSONObject object,boolean supportOffline,NetworkCallBack callBack,File... files) throws NetworkException,InvalidAppException,SystemServerBusyException,SystemServerErrorException{
		JSONObject res = new JSONObject();
		HttpClient httpClient = null;
		try {
			
			// The server is probed for reachability only when offline support is on; without that
			// support, a missing network throws at once.
			boolean currentNet = SystemUtil.NetAvailable();
			
			_log.debug("当前网络："+currentNet);
			_log.debug("应用充许离线上传："+supportOffline);
			_log.debug("请求地址："+url);
			_log.debug("请求内容："+object.toString());
			
			//如果不允许离线且当前网络异常
			if(!supportOffline && !currentNet){
				throw new NetworkException("请检查当前的网络!");
			}
			
			//如果应用允许离线请求 并且当前网络或服务器异常
			if(supportOffline && (!currentNet || !SystemUtil.testServer())){
				_log.debug("开始放入离线队列");
				OfflineTaskInfo task = new OfflineTaskInfo();
				task.setBody(object.toString());
				if(Validator.isNotNull(callBack)){
					task.setCallBack(callBack.getClass().getName());
				}

				task.setCreateDate(new Date());
				// Paths are joined with a trailing comma, so /a.jpg and /b.jpg become
				// "/a.jpg,/b.jpg,".
				if(files!=null && files.length>0){
					StringBuffer buf = new StringBuffer();
					for(File file: files){
						buf.append(file.getAbsolutePath());
						buf.append(",");
					}
					task.setFiles(buf.toString());
				}
				task.setType(this instanceof DneHttpsClient ? "https" : "http");
				task.setUrl(url);
				OfflineTaskService service = new OfflineTaskService(DneKernelDBUtil.getDB());
				service.addTask(task);
				_log.debug("任务放入离线队列成功");
				// The offline result holds only off_line_val and no server body, which lets
				// callers tell it apart. httpClient is still null on this path, so the finally
				// block does nothing.
				res.put("off_line_val", "当前网络异常，已存入离线发送队列！");
				return res;
			}
			
			httpClient = init();
			
			// The same random fd value goes on every file upload and on the main request, so all
			// of them share one identifier.
			String fd = UUID.randomUUID().toString();
			
			HttpPost postMethod; 
			if(url.indexOf("?")>0){
				postMethod= new HttpPost(url + "&fd="+fd);
			}else{
				postMethod= new HttpPost(url + "?fd="+fd);
			}
			
			
			// Each file goes in its own chunked POST before the JSON request. A status outside 2xx
			// aborts the whole call before the JSON is sent, and files already uploaded stay
			// uploaded.
			if(files!=null && files.length>0){
				_log.debug("开始上传文件");
				for(File file: files){
					String furl = url;
					if(furl.indexOf("?")>0){
						// The file name is Base64 of its UTF-8 bytes, then URL-encoded because
						// Base64 output can contain +, / and =.
						furl = furl+"&fn="+URLEncoder.encode(Base64.encode(file.getName().getBytes("UTF-8")), "UTF-8")+"&fd="+fd;
					}else{
						furl = furl+"?fn="+URLEncoder.encode(Base64.encode(file.getName().getBytes("UTF-8")), "UTF-8")+"&fd="+fd;
					}
						
					HttpPost fpostMethod= new HttpPost(furl);
					_log.debug("增加令牌头");
					fpostMethod.addHeader("token", SystemUtil.getToken());
					
					_log.debug("增加应用头"+SystemUtil.getAppId());
					fpostMethod.addHeader("aid", SystemUtil.getAppId());
					
					_log.debug("增加应用版本"+SystemUtil.getAppVer());
					fpostMethod.addHeader("ver", SystemUtil.getAppVer());
					
					_log.debug("增加设备号"+SystemUtil.getImei());
					fpostMethod.addHeader("sid", SystemUtil.getImei());
					
					_log.debug("增加当前语言头"+SystemUtil.getLn());
					fpostMethod.addHeader("ln", SystemUtil.getLn());
					
					FileEntity entity = new FileEntity(file,"application/octet-stream");
					entity.setContentType("application/octet-stream");
					entity.setChunked(true);
					
					fpostMethod.setEntity(entity);
					int fstatusCode = httpClient.execute(fpostMethod).getStatusLine().getStatusCode();
					if(fstatusCode/100 != 2){
						throw new SystemServerErrorException(fstatusCode+"");
					}
				}
				_log.debug("文件上传结束");
			}
			
			_log.debug("增加令牌头");
			postMethod.addHeader("token", SystemUtil.getToken());
			
			_log.debug("增加应用头"+SystemUtil.getAppId());
			postMethod.addHeader("aid", SystemUtil.getAppId());
			
			_log.debug("增加应用版本"+SystemUtil.getAppVer());
			postMethod.addHeader("ver", SystemUtil.getAppVer());
			
			_log.debug("增加设备号"+SystemUtil.getImei());
			postMethod.addHeader("sid", SystemUtil.getImei());
			
			_log.debug("增加当前语言头"+SystemUtil.getLn());
			postMethod.addHeader("ln", SystemUtil.getLn());
			

			if(textEncryption){
				byte[] crypBytes = DneEncryption.encryption(object.toString().getBytes("UTF-8"));
				HttpEntity entity = new ByteArrayEntity(crypBytes);

				postMethod.setEntity(entity);
			}else{
				HttpEntity entity = new ByteArrayEntity(object.toString().getBytes("UTF-8"));
				postMethod.setEntity(entity);
			}

			_log.debug("开始发起请求");
			HttpResponse response = httpClient.execute(postMethod);
			int statusCode;

			statusCode = response.getStatusLine().getStatusCode();

			_log.debug("服务器响应结果："+statusCode);


			// Only exactly 200 is accepted here, while the file uploads accept any 2xx status.
			if(statusCode==HttpStatus.SC_OK){
				
				//验证响应头是否被篡改
				Header header = response.getFirstHeader("dne");
				_log.debug("验证响应头信息是否被篡改过："+header);
				// The expected value is PwdEncryptor's output for the app id plus a fixed suffix.
				// On a mismatch the body is read only so it can be logged.
				if(header == null || !header.getValue().equals(PwdEncryptor.encrypt(SystemUtil.getAppId()+"hanhan"))){
					String str = new String(EntityUtils.toByteArray(response.getEntity()),"UTF-8");
					_log.error(str);
					_log.error("响应头信息被篡改");
					throw new NetworkException("authenticate dne header error!");
				}

				//将请求结果转换成字符串
				byte[] bytes = EntityUtils.toByteArray(response.getEntity());
				String str = null;
				if(textEncryption){
					bytes = DneDecryption.decryption(bytes);
					str = new String(bytes,"UTF-8");
				}else{
					str = new String(bytes,"UTF-8");
				}

				JSONObject json = new JSONObject(str);

				_log.debug("开始验证响应结果："+json.toString());

				JSONObject head = json.getJSONObject("head");
				int st = head.getInt("st");
				String msg = head.getString("msg");

				_log.debug("响应状态码："+st);


				// head.st mapping: negative values, 2, 3 and 6 throw SystemServerErrorException; 4
				// throws InvalidAppException; 5 throws SystemServerBusyException. Any other value,
				// such as 0 or 1, falls through and the body is returned.
				if(st<=-1 || st==6){

					throw new SystemServerErrorException(msg); 
				}

				if(st == 2){

					throw new SystemServerErrorException(msg); 
				}

				if(st == 3){

					throw new SystemServerErrorException(msg); 
				}

				if(st == 4){

					throw new InvalidAppException(msg);
				}

				if(st==5){

					throw new SystemServerBusyException(msg);
				}

				// A missing head, st, msg or body key throws JSONException, which is reported as
				// NetworkException.
				res = json.getJSONObject("body");

			}else{
				throw new SystemServerErrorException(statusCode+"");
			}
		} catch (IOException e) {
			_log.error(e, e);
			throw new NetworkException(e.getMessage());
		} catch (JSONException e) {
			_log.error(e, e);
			throw new NetworkException(e.getMessage());
		} finally{
			// Each call gets its own client from init(), so shutting down its connection manager
			// here does not affect other calls.
			if(Validator.isNotNull(httpClient))
				httpClient.getConnectionManager().shutdown();
		}
		return res;
	}
}
