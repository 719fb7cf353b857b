/*
 * An Application subclass that stores itself in a static field during onCreate and initialises the
 * map SDK. It registers a receiver that shows a toast on the SDK's key-check or network-error
 * broadcasts. It also carries mutable process-wide fields, the ifind flag and the notificationId
 * counter, which other classes reach through getInstance.
 */
package com.zensaria.raider.application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.main.service.AdvanceHeaderService;

public class ApplicationTake extends Application {
	
	public boolean isIfind() {
		return ifind;
	}
	public void setIfind(boolean ifind) {
		this.ifind = ifind;
	}
	private  static AdvanceHeaderService advanceSer;
	
	private static Logger _log = LoggerFactory.getLogger(ApplicationTake.class);
	private static ApplicationTake instance;
	public boolean ifind=false;
	public int notificationId=0;
	private SDKReceiver mReceiver;
    /**
     * Normally returns the object stored by onCreate. If called before that, it constructs a plain
     * ApplicationTake that the system never initialised, and onCreate later overwrites the field.
     */
    public static ApplicationTake getInstance() {
	if (instance == null) {
	    instance = new ApplicationTake();
	}
	return instance;
    }
    @Override
	public void onCreate() {
    	// Assigned before super.onCreate and SDK setup, so anything they trigger that calls
    	// getInstance already sees this object.
    	instance =this;
    	super.onCreate();
    	// 在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
		SDKInitializer.initialize(this);
		IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR);
        iFilter.addAction(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR);
        mReceiver = new SDKReceiver();
        registerReceiver(mReceiver, iFilter);
    }
    public class SDKReceiver extends BroadcastReceiver {
	    /**
	     * Only the two error actions are in the filter registered in onCreate. Each action maps to
	     * its own short toast.
	     */
	    public void onReceive(Context context, Intent intent) {
	        String s = intent.getAction();
	        if (s.equals(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR)) {
	        	Toast.makeText(context, "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置", Toast.LENGTH_SHORT).show();
	        } else if (s
	                .equals(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR)) {
	        	Toast.makeText(context, "网络出错", Toast.LENGTH_SHORT).show();
	        }else {
	        	Toast.makeText(context, "百度key设置正确", Toast.LENGTH_SHORT).show();
	        }
	    }
	}
}
