/*
 * Keeps a serial value in the app-private file sn.key, checks it locally, and separately sends a
 * serial to the server for registration. writeSN overwrites the file. checkSN reads the value back
 * as a long, compares it with the current time in milliseconds and returns one of the three SN
 * constants. register posts the serial, with device and app details, to m_sn.action.
 */
package com.velrilio.core.base.start;

import android.content.Context;

import com.velrilio.core.base.file.FileUtil;
import com.velrilio.core.base.network.DneBaseClient;
import com.velrilio.core.base.network.DneNetworkFactory;
import com.velrilio.core.base.network.exception.InvalidAppException;
import com.velrilio.core.base.network.exception.NetworkException;
import com.velrilio.core.base.network.exception.SystemServerBusyException;
import com.velrilio.core.base.network.exception.SystemServerErrorException;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.core.base.util.GetterUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @todo 检测私有部署应用，授权合法
 */
public class SNChecker {
	private static  final Logger _log = LoggerFactory.getLogger(SNChecker.class);
	/**
	 * 序列号正常
	 */
	public static final int SN_CORRECT=0;
	/**
	 * 序列号不存在或为非法序列号
	 */
	public static final int SN_NOEXISTS=-1;
	/**
	 * 序列号已过期
	 */
	public static final int SN_EXPIRED=-2;
	/**
	 * Write failures are only logged, so a caller cannot tell whether the file was saved.
	 */
	public void writeSN(String sn,Context activity){
		FileOutputStream fos=null;
		try {
			fos=activity.openFileOutput("sn.key", Context.MODE_PRIVATE);
			fos.write(sn.getBytes("UTF-8"));
		}catch (IOException e) {
			_log.error(e, e);
		}finally{
			if(fos!=null){
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}
	public int checkSN(Context activity){
		FileInputStream fis=null;
		try {
			fis=activity.openFileInput("sn.key");
			String sn=new String(FileUtil.read(fis, 0, fis.available()),"UTF-8");
			long current=System.currentTimeMillis();
			long snTime=GetterUtil.getLong(sn);
			// The stored value acts as an expiry time: with 1000 stored and the clock at 2000,
			// SN_EXPIRED is returned, while a value equal to the current time still passes.
			if (snTime<current) {
				return SN_EXPIRED;
			}
		}catch (FileNotFoundException e) {
			return SN_NOEXISTS;
		} catch (IOException e) {
			_log.error(e, e);
			return SN_NOEXISTS;
		}catch (NullPointerException ne) {
			_log.error(ne, ne);
			return SN_NOEXISTS;
		}finally{
			if(fis!=null){
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return SN_CORRECT;
	}
	
	public JSONObject register(String sn) {
		JSONObject result=new JSONObject();
		// These defaults cover rejected input: an sn that Validator.isNull flags throws
		// NullPointerException, which is caught silently below and gives st -1 with msg 非法数据.
		int st=-1;
		String msg="非法数据";
		try {
			if (Validator.isNull(sn)) {
				throw new NullPointerException();
			}
			JSONObject json=new JSONObject();
			json.put("sn", sn);
			json.put("sid", SystemUtil.getImei());
			json.put("aid", SystemUtil.getAppId());
			json.put("ver", SystemUtil.getAppVer());
			DneBaseClient httpClient=DneNetworkFactory.getNetworkClient();
			result=httpClient.doPost(new StringBuilder(String.valueOf(SystemUtil.getMdmUrl())).append("m_sn.action").toString(), json);
			// A server reply is returned as it is; only failures get st and msg, with 4 for an
			// invalid app, 5 for a busy server and -1 otherwise.
			return result;
		}catch (JSONException e) {
			_log.error(e,e);
			st=-1;
			msg=e.getMessage();
		} catch (NetworkException e) {
			_log.error(e,e);
			st=-1;
			msg=e.getMessage();
		}catch (InvalidAppException e) {
			_log.error(e,e);
			st=4;
			msg=e.getMessage();
		} catch (SystemServerBusyException e) {
			_log.error(e,e);
			st=5;
			msg=e.getMessage();
		} catch (SystemServerErrorException e) {
			_log.error(e,e);
			st=-1;
			msg=e.getMessage();
		} catch (NullPointerException e) {}
		try {
			result.put("st", st);
			result.put("msg", msg);
		} catch (JSONException e2) {
		}
		return result;
	}
}
