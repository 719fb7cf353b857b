/*
 * Holds process-wide Android state as static fields: app settings from PropsUtil, a device
 * identifier, the local IPv4 address, a session token and the Context that init stores. init must
 * run before getImei, the connectivity checks, testServer or getInstallApp, because each of them
 * reads the stored context. testServer treats the "SERVER_OK" entry in the "SYSTEMUTIL"
 * preferences as a three-way cache: 0 untested, 1 reachable, -1 unreachable. init resets that
 * entry to 0, so only the first test after each init actually contacts the server. The file also
 * prunes older log files and lists installed packages.
 */
package com.velrilio.core.base.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.velrilio.core.base.exception.DneCrashHandler;
import com.velrilio.core.base.file.FileUtil;
import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.util.DateUtil;
import com.velrilio.core.base.util.StringUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.google.code.microlog4android.appender.Appender;
import com.google.code.microlog4android.appender.FileAppender;
import com.google.code.microlog4android.config.PropertyConfigurator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SystemUtil {
	private static final Logger _log = LoggerFactory.getLogger(SystemUtil.class);
	
	/**
	 * Cached property values. Each stays empty until refresh or its getter loads it, and each
	 * getter reloads its key whenever Validator.isNull reports the cached value empty.
	 */
	private static String ln;
	
	private static String appId;

	private static String appVer;

	private static String mdmUrl;
	
	private static String pushUrl;
	
	private static String url;
	
	/**
	 * Written only by getLocalIpAddress, which resets it to null when no address is found so the
	 * next call scans again.
	 */
	private static String ip;
	
	/**
	 * Only null makes getImei run its lookup chain, so any non-null value is returned unchanged on
	 * later calls, even one that isInvalidator rejects.
	 */
	private static String imei;
	private static String brand;
	private static String model;
	
	/**
	 * Overwrites every cached property without checking it and forces a fresh IP scan; the imei
	 * and token fields are left as they are.
	 */
	public static void refresh(){
		
		ln = PropsUtil.get("default.language");
		
		appId = PropsUtil.get("app.id");
		
		appVer = PropsUtil.get("app.ver");
		
		mdmUrl = PropsUtil.get("mdm.server.url");
		
		pushUrl = PropsUtil.get("push.server.url");
		
		url = PropsUtil.get("app.server.url");
		
		getLocalIpAddress(true);
	}

	/**
	 * Null until init; after init it holds the application context whenever the given context has
	 * one.
	 */
	private static Context context;

	/**
	 * Starts as the empty string, not null, and only setToken changes it.
	 */
	private static String token = "";
	
	/**
	 * A null argument is ignored. The two branches below differ only in that the very first call
	 * may configure logging; both are then overridden by the application-context step. Every call
	 * resets the server flag and installs a new crash handler.
	 */
	public static void init( Context context ) {
		if (Validator.isNull(context)) {
			return;
		}
		
		if (Validator.isNull(SystemUtil.context)) {
			SystemUtil.context = context;
			// getCurrentLogFile is null when no FileAppender is attached, so the configurator runs
			// only if logging is not already writing to a file.
			if (getCurrentLogFile() == null ) {
				PropertyConfigurator.getConfigurator(context)
						.configure();
			}
		}
		else {
			SystemUtil.context = context;
		}
		if (Validator.isNotNull(context.getApplicationContext())) {
			SystemUtil.context = context.getApplicationContext() ;
		} else {
			SystemUtil.context = context ;
		}
		
		SharedPreferences sp = getContext().getSharedPreferences("SYSTEMUTIL", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor et = sp.edit(); 
		
		// Resetting to 0 (untested) makes the next testServer call send a real request instead of
		// reusing an earlier result.
		et.putInt("SERVER_OK", 0);
		
		et.commit();
		//处理系统crash，转出错错误到log
		Thread.setDefaultUncaughtExceptionHandler(new DneCrashHandler());
	}

	public static String getLn() {
		if (Validator.isNull(ln) ) {
			ln = PropsUtil.get("default.language");
		}
		return ln;
	}

	public static String getAppId() {
		if (Validator.isNull(appId) ) {
			appId = PropsUtil.get("app.id");
		}
		return appId;
	}

	public static String getAppVer() {
		if (Validator.isNull(appVer) ) {
			appVer = PropsUtil.get("app.ver");
		}
		return appVer;
	}
	
	public static String getMdmUrl() {
		if (Validator.isNull(mdmUrl) ) {
			mdmUrl = PropsUtil.get("mdm.server.url");
		}
		return mdmUrl;
	}
	
	public static String getPushUrl() {
		if (Validator.isNull(pushUrl) ) {
			pushUrl = PropsUtil.get("push.server.url");
		}
		return pushUrl;
	}

	public static String getUrl() {
		if (Validator.isNull(url) ) {
			url = PropsUtil.get("app.server.url");
		}
		return url;
	}

	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		SystemUtil.token = token;
	}
	//get sn
	public static String getSerialNumble(){
		String serialNum =null;
		try{  
            Class<?> c= Class.forName("android.os.SystemProperties");  
            Method get = c.getMethod("get", String.class, String.class );  
            // get is a static method, so the receiver passed to invoke is ignored; the second
            // argument is the default used when the key is absent.
            serialNum = (String)( get.invoke(c, "ro.serialno", "unknown" ) );  
        }
		catch(ClassNotFoundException e){
            e.printStackTrace();
        }
		catch(NoSuchMethodException e){
            e.printStackTrace();
        }
		catch(IllegalAccessException e){
            e.printStackTrace();
        }
		catch(IllegalArgumentException e){
            e.printStackTrace();
        }
		catch(InvocationTargetException e){
            e.printStackTrace();
        }  
        return serialNum;  
	}
	
	/**
	 * True for a value Validator treats as null, or for "unknown" in any case with surrounding
	 * blanks, e.g. " UNKNOWN " gives true.
	 */
	public static boolean isInvalidator(String imei)
	{
		return Validator.isNull(imei) || imei.trim().equalsIgnoreCase("unknown");
	}
	
	/**
	 * Tries sources in order until isInvalidator accepts one: the telephony device ID, the
	 * lower-cased serial number, the Wi-Fi MAC, then the eth0 address from sysfs. Both MACs are
	 * reduced to bare lower-case hex, e.g. "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff".
	 */
	public static String getImei() {
		if (imei == null) {
			TelephonyManager tm = (TelephonyManager) SystemUtil.context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
			if (isInvalidator(imei))
		    {
		    	// getSerialNumble returns null when the reflective lookup fails; the Wi-Fi MAC
		    	// is tried next then.
		    	imei = getSerialNumble();
		    	if (Validator.isNotNull(imei)) {
		    		imei = imei.toLowerCase();
		    	}
		    }
			if (isInvalidator(imei))
			{				
				WifiManager wifi = (WifiManager) SystemUtil.context.getSystemService(Context.WIFI_SERVICE);
				// A device without Wi-Fi has no WifiManager.
				WifiInfo info = Validator.isNull(wifi) ? null : wifi.getConnectionInfo();
				if (Validator.isNotNull(info)) {
					imei = info.getMacAddress();
				}
				if(Validator.isNotNull(imei)){
					imei = imei.replaceAll(":", "").toLowerCase();
				}
			
				if (isInvalidator(imei))
				{
					try {
						// Keeps the first 17 characters, the length of six colon-separated hex
						// pairs, which drops any trailing newline from the file; the upper-casing
						// is undone by the final toLowerCase.
						imei = loadFileAsString("/sys/class/net/eth0/address")
								.toUpperCase().substring(0, 17)
								.replaceAll(":", "").toLowerCase();
					} catch (IOException e) {
						  e.printStackTrace();
						  // A read failure returns null but leaves the field with whatever the
						  // Wi-Fi step stored.
						  return null;
					}
				}
			}
		}

		return imei;
	}
	
	//获得设备的厂商
	public static String getBrand()
	{
		return android.os.Build.BRAND;
	}
	
	//获得设备的型号 
	public static String getModel()
	{
		return android.os.Build.MODEL;
	}
	
	/**
	 * Reads the whole file in 1024-character chunks and decodes it with the platform default
	 * charset through FileReader.
	 */
	public static String loadFileAsString(String filePath)
			throws java.io.IOException {
		StringBuffer fileData = new StringBuffer(1000);
		BufferedReader reader = new BufferedReader(new FileReader(filePath));
		char[] buf = new char[1024];
		int numRead = 0;
		while ((numRead = reader.read(buf)) != -1) {
			String readData = String.valueOf(buf, 0, numRead);
			fileData.append(readData);
		}
		reader.close();
		return fileData.toString();
	}
	
	/**
	 * Only the CONNECTED state counts; CONNECTING or a missing entry gives false, since equals on
	 * a null state is false.
	 */
	public static boolean isWifiConnected(){
		boolean result = false;
		ConnectivityManager connManager = (ConnectivityManager) SystemUtil.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A device without Wi-Fi reports no Wi-Fi network entry.
		NetworkInfo network = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State state = Validator.isNull(network) ? null : network.getState();
        if (NetworkInfo.State.CONNECTED.equals(state)) {
        	result = true;
        }
		return result;
	}
	
	public static boolean NetAvailable() {
		// Short-circuits in this order, so the mobile and Ethernet checks run only when Wi-Fi is
		// not connected.
		return isWifiConnected() || isMobileConnected() || isEthernet();
	}
	
	/**
	 * Sends one echo request with a one-second deadline and blocks until the ping process exits;
	 * exit status 0 means a reply arrived. Failure to start or an interrupt gives false.
	 */
	public static boolean pingServer(String serverIp) {
        boolean pingResult = false;
        try {
            Process p = Runtime.getRuntime().exec(
                    new String[] { "ping", "-c", "1", "-w", "1", serverIp });
            int status = p.waitFor();

            if (status == 0) {
            	pingResult = true;
            } else {
            	pingResult = false;
            }
        } catch (IOException e) {
        	pingResult = false;
        	_log.error(e,e);
        } catch (InterruptedException e) {
        	pingResult = false;
        	_log.error(e,e);
        }
        return pingResult;
	}
	
	
    /**
     * Returns false without touching the flag when no network is up. With flag 0 it posts to
     * getUrl() + "m_testServer.action", with one-second connect and read timeouts. Status 200
     * stores 1 and returns true; any other status or an I/O error stores -1. Until init runs
     * again, later calls return the cached answer without any request.
     */
    public static boolean testServer() {
		boolean result = false;
		if (!SystemUtil.NetAvailable()) {
			return result;
		}
		
		SharedPreferences sp = getContext().getSharedPreferences("SYSTEMUTIL", Context.MODE_PRIVATE);
		int server_status = sp.getInt("SERVER_OK", 0);
		// A cached failure (-1) keeps result false and does not retry.
		if (server_status == -1 ) {//server not connected
			
		}else if (server_status == 1 ) {
			result = true;
		}
		else {
		
			SharedPreferences.Editor et = sp.edit();
			
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 1000);
			HttpConnectionParams.setSoTimeout(params, 1000);
			HttpClientParams.setRedirecting(params, true);
			HttpClient httpClient = new DefaultHttpClient(params);
			
			// The action name is appended directly, so the configured server URL must already end
			// with a path separator.
			HttpPost fpostMethod = new HttpPost(SystemUtil.getUrl()
					+ "m_testServer.action");
			
			try {
				HttpResponse response = httpClient.execute(fpostMethod);
				if (response.getStatusLine().getStatusCode() == 200) {
					result = true;
					et.putInt("SERVER_OK", 1);
					et.commit();
				}else {
					et.putInt("SERVER_OK", -1);
					et.commit();
				}
			} catch (ClientProtocolException e) {
				et.putInt("SERVER_OK", -1);
				et.commit();
				
			} catch (IOException e) {
				et.putInt("SERVER_OK", -1);
				et.commit();
				
			}finally {
				if (Validator.isNotNull(httpClient) ) {
					// Releases the client's connections whether the request succeeded or failed.
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
		return result;
	}
	@Deprecated
    public static boolean testPing() {
		if (!SystemUtil.NetAvailable()) {
			return false;
		}
		
        return pingServer("203.0.113.10");
	}
	
	/**
	 * Same rule as the Wi-Fi check: only a CONNECTED mobile entry gives true.
	 */
	public static boolean isMobileConnected(){
		boolean result = false;
		ConnectivityManager connManager = (ConnectivityManager) SystemUtil.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (Validator.isNull(network)) {
			result = false;
		}
		else {
			NetworkInfo.State state = network.getState();
	        if (NetworkInfo.State.CONNECTED == state) {
	        	result = true;
	        }
		}
		return result;
	}
	
	//判定是否已连接有线网络
	public static boolean isEthernet(){
		boolean result = false;
		// TYPE_ETHERNET is only queried on API levels above HONEYCOMB_MR2; earlier levels always
		// get false.
		if ( android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			ConnectivityManager connManager = (ConnectivityManager) SystemUtil.context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = connManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
			if (Validator.isNull(network)) {
				result = false;
			}
			else {
				NetworkInfo.State state = network.getState();
		        if (NetworkInfo.State.CONNECTED == state) {
		        	result = true;
		        }
			}
		}
		else  {
			return false;
		}
		return result;
	}
	
	public static String getLocalIpAddress() {
		return getLocalIpAddress(false);
	}
	/**
	 * Returns the cached address unless refresh is true. Otherwise it takes the first non-loopback
	 * IPv4 address in interface enumeration order; IPv6 addresses are skipped.
	 */
	public static String getLocalIpAddress(boolean refresh) {
		if (Validator.isNotNull(ip) && !refresh ) {
			return ip;
		}
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); 
				 Validator.isNotNull(en) && en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() ) {
						if (inetAddress instanceof Inet4Address) {
							ip = inetAddress.getHostAddress();
							return ip;
						}
					}
				}
			}
		} catch (SocketException ex) {
			_log.error(ex, ex);
		}catch (Exception ex) {
			_log.error(ex, ex);
		}
		_log.warn("Can't found the machine IP.");
		ip = null;
		return ip;
	}

	public static Context getContext() {
		
		// Logs at warn level on every call, including before init, when it returns null.
		_log.warn("SystemUtil.getContext = " + context);
		
		return context;
	}
	
	/**
	 * Walks every appender of the root logger; if several are FileAppenders the last one wins.
	 * Null when none is attached.
	 */
	public static File getCurrentLogFile() {
		File log = null;
		int count = LoggerFactory.getLogger().getNumberOfAppenders();
		for (int i = 0; i < count; i++) {
			Appender appender = LoggerFactory.getLogger().getAppender(i);
			if (appender instanceof FileAppender) {
				log = ((FileAppender) appender).getLogFile();
			}
		}
		return log;
	}
	
	/**
	 * Log names are split at "_"; files in the same folder that start with the current log's first
	 * part, and whose second part before the first "." parses as yyyyMMdd, are deleted when that
	 * date is earlier than the cutoff from DateUtil.getDateByAddDayOfYear(-day).
	 */
	public static void delHistoryLog(int day){
		File log = getCurrentLogFile();
		if (Validator.isNull(log)) {
			return;
		}
			
		String[] ns = StringUtil.split(log.getName(), "_");
		File parent =  log.getParentFile();
		File[] fs = parent.listFiles();
		DateFormat format = DateUtil.getCnDateFormat("yyyyMMdd");
		Date date = DateUtil.getDateByAddDayOfYear(0 - day);
		for(File f : fs){
			if (f.getName().startsWith(ns[0])) {
				String[] fns = StringUtil.split(f.getName(), "_");
				if (fns.length >= 2) {
					String d = StringUtil.split(fns[1], ".")[0];
					try {
						Date ld = format.parse(d);
						if (ld.getTime() < date.getTime()) {
							FileUtil.delete(f);
						}
					} catch (ParseException e) {
					}
				}
			}
		}
	}
	
	/**
	 * Joins package names with commas. A non-empty filter keeps names that contain it, matched
	 * with case; null or "" keeps all. E.g. filter "mail" over "a.mail" and "b.cam" gives
	 * "a.mail"; no match gives "".
	 */
	public static String getInstallApp(String filter) {
		List<PackageInfo> packages = getContext().getPackageManager()
				.getInstalledPackages(0);
		StringBuffer sbf = new StringBuffer();
		if (filter != null && !filter.equalsIgnoreCase("")) {
			for (int i = 0; i < packages.size(); i++) {
				PackageInfo packageInfo = packages.get(i);
				if (packageInfo.packageName.contains(filter)) {
					String packageName = packageInfo.packageName;
					// In the filtered loop the first match can sit at any index, so the buffer
					// length, not i, decides whether a comma is needed.
					if (sbf.toString().length() == 0) {
						sbf.append(packageName);
					} else {
						sbf.append("," + packageName);
					}
				}
			}
		} else {
			for (int i = 0; i < packages.size(); i++) {
				PackageInfo packageInfo = packages.get(i);
				String packageName = packageInfo.packageName;
				if (i == 0) {
					sbf.append(packageName);
				} else {
					sbf.append("," + packageName);
				}
			}
		}
		return sbf.toString();
	}
}
