package com.velrilio.push.agent.monitor;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.push.agent.message.MessageFactory;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信监控
 */
public class SmsMonitor extends ContentObserver {
	
	private static final Logger _log = LoggerFactory.getLogger(SmsMonitor.class);
	
	private static List<String> smsList;
	
	private Context context;

	//已处理的最新短信_id
	private long lastId = -1;

	//获得短信号码配置
	private List<String> getSMSList() {
		if(smsList == null){
			smsList = new ArrayList<String>();
			String numbers = PropsUtil.get("push.agent.sender.number");
			
			String[] ns  = numbers.split(",");
			for(int i = 0 ; i < ns.length ; i++){
				smsList.add(ns[i]);
			}
		}
		
		return smsList;
	}

	public SmsMonitor(Handler handler) {
		super(handler);
	}
	
	public SmsMonitor(Handler handler, Context context) {
		super(handler);
		this.context = context;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Uri smsUri = Uri.parse("content://sms");
		Cursor c = context.getContentResolver().query(smsUri, null, null, null, null);
		long handled = lastId;
		while (c.moveToNext()) {
			try{
				long id = c.getLong(c.getColumnIndex("_id"));
				lastId = Math.max(lastId, id);
				String senderNumber = c.getString(c.getColumnIndex("address"));
						
			    if(id > handled && getSMSList().contains(senderNumber)){
			    	String smsBody = c.getString(c.getColumnIndex("body"));
			    	MessageFactory factory = new MessageFactory();
					factory.processMsg(smsBody);
			    }
			}catch(Exception e){
				_log.error(e,e);
			}
		}
		c.close();
	}

}
