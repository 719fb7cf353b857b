/*
 * Runs an app-defined backup and uploads each result to the management server on a background
 * thread. A subclass supplies the files through backUpData. onReceive makes sure SystemUtil has a
 * context, then starts a thread that walks the list of files. Any directory or non-zip file is
 * first packed into a temporary archive on the SD card, then each file is posted to the
 * m_backup.action endpoint, and only archives created here are deleted afterwards. Each file is
 * handled in its own try block, so a failure on one is logged and the loop moves on to the next.
 */
package com.velrilio.core.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.velrilio.core.base.file.FileUtil;
import com.velrilio.core.base.file.ZipFileUtil;
import com.velrilio.core.base.network.DneBaseClient;
import com.velrilio.core.base.network.DneNetworkFactory;
import com.velrilio.core.base.network.exception.InvalidAppException;
import com.velrilio.core.base.network.exception.NetworkException;
import com.velrilio.core.base.network.exception.SystemServerBusyException;
import com.velrilio.core.base.network.exception.SystemServerErrorException;
import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DneBackUpBroadcaseReceiver extends BroadcastReceiver 
{
	private static Logger _log = LoggerFactory.getLogger(DneBackUpBroadcaseReceiver.class);
	
	/**
	 * Subfolder of the SD card where temporary archives are written; it is read once from
	 * properties when the class loads.
	 */
	private static String BACKUP_PATH=PropsUtil.get("device.backup.path");
	/**
	 * 接收备份广播
	 */
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// SystemUtil must hold a context before its URL and network helpers run; the application
		// context is used because it outlives this receiver call.
		if(Validator.isNull(SystemUtil.getContext()))
		{
			SystemUtil.init(context.getApplicationContext());
		}
		
		final Context contextso = context;
		// Zipping and uploading run on a new thread so onReceive returns at once instead of
		// blocking the thread that delivers broadcasts.
		Thread t = new Thread(){			
			@Override
			public void run() 
			{
				//备份数据
				List<File> files = backUpData(contextso);
				
				for (File file : files) 
				{
					//符合条件的备份文件被发送到服务器
					if(file != null && file.exists())
					{
						try 
						{
							// zipped records whether a temporary archive was made here. A name
							// ending in .zip in any letter case, such as Report.ZIP, is sent
							// unchanged; anything else is archived first.
							boolean zipped = false;
							//备份不是Zip压缩包时先压缩，是则直接发送
							if(file.isDirectory() || !file.getName().toLowerCase().endsWith(".zip"))
							{
								//获取SD卡路径
								String sdPath = getSDCardPath();
								
								//压缩备份文件到SD卡
								String zipPath=sdPath+"/"+BACKUP_PATH+"/"+System.currentTimeMillis()+".zip";
								// For example, an SD path of /sd, a backup path of backup and a
								// clock reading of 123 give /sd/backup/123.zip.
								ZipFileUtil.zip(file.getPath(), zipPath);
								file = new File(zipPath);
								zipped = true;
							}
							
							//请求对象
							JSONObject con = new JSONObject();
							
							//文件
							JSONArray array = new JSONArray();
							List<File> fs = new ArrayList<File>();
							
							// The request body names the single file, as
							// {"file":[{"fn":"123.zip"}]}, and the same file is attached as the
							// upload.
							JSONObject fn = new JSONObject();
							fn.put("fn", file.getName());
							array.put(fn);
							
							fs.add(file);
							
							con.put("file",array);
							
							//发送请求
							DneBaseClient httpClient = DneNetworkFactory.getNetworkClient();
							httpClient.doPost(SystemUtil.getMdmUrl()+"m_backup.action", con, fs.toArray(new File[0]));
							//只删除临时生成的压缩包
							if(zipped)
							{
								// Only archives made here are removed; the subclass's own files
								// stay in place.
								FileUtil.delete(file);
							}
						} catch (IOException e) 
						{
							_log.error(e, e);
						} catch (NetworkException e) 
						{
							_log.error(e, e);
						} catch (InvalidAppException e) 
						{
							_log.error(e, e);
						} catch (SystemServerBusyException e) 
						{
							_log.error(e, e);
						} catch (SystemServerErrorException e) 
						{
							_log.error(e, e);
						} catch (JSONException e) 
						{
							_log.error(e, e);
						}
					}
				}
			}
		};
		t.start();
	}
	/**
	 * 判断SD卡
	 * @return boolean
	 */
	private static boolean hasSD()
	{
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) 
		{
			return true;
		}
		return false;
	}
	/**
	 * 获得SD卡路径
	 * @return String
	 */
	private static String getSDCardPath()
	{
		if(hasSD())
		{
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}
	/**
	 * 备份数据
	 * @return List<File> 要备份的文件或文件对象
	 */
	public abstract List<File> backUpData(Context context);
}
