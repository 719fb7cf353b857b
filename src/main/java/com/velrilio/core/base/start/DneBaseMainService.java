/*
 * Base service whose startup resets the private key to null and initialises SystemUtil. When the
 * app.customer.type property is "private", it stops unless a server URL is configured and
 * SNChecker reports a valid serial. Unless offline start is enabled, a background thread keeps
 * requesting a dynamic key until SystemUtil holds a token and then calls the subclass's doCreate;
 * the destroyed flag set in onDestroy ends that loop and suppresses doCreate.
 */
package com.velrilio.core.base.start;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.security.cryption.DneCryptionKey;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.core.base.util.GetterUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

public abstract class DneBaseMainService extends Service {
	private static  final Logger _log = LoggerFactory.getLogger(DneBaseMainService.class);
	/**
	 * Volatile because onDestroy writes it on the service thread while the polling thread reads
	 * it.
	 */
	private volatile boolean destroyed;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	public void onCreate() {
		super.onCreate();
		DneCryptionKey.setPrivateKey(null);
		SystemUtil.init(this);
		boolean PRIVATE_APP=PropsUtil.get("app.customer.type").equals("private");
		if(PRIVATE_APP){
			if (Validator.isNull(SystemUtil.getUrl())) {
				_log.error("应用配置未初始化，退出！");
				return;
			}
			SNChecker snc=new SNChecker();
			int st=snc.checkSN(this);
			if(st!=0){
				_log.error("应用未授权退出！");
				return;
			}
		}
		final boolean OFFLIE_START=GetterUtil.getBoolean(PropsUtil.get("activity.offline.start"));
		if(!OFFLIE_START){
			// Poll for a token and key every 10 seconds until one is obtained or the service is destroyed
			new Thread(){
				@Override
				public void run() {
					super.run();
					while (!destroyed && Validator.isNull(SystemUtil.getToken())) {
						if (SystemUtil.NetAvailable()) {
							DynamicKeyRequest dkr=new DynamicKeyRequest();
							dkr.requestKey();
							_log.debug("动态密钥请求完成");
						}
						try {
							Thread.sleep(10000);
						}catch (InterruptedException e) {
							_log.error(e, e);
						}
					}
					if (!destroyed) {
						// Here doCreate runs on the polling thread, whereas in the offline branch
						// it runs on the caller's thread.
						doCreate();
					}
				}
			}.start();
		}else{
			doCreate();
		}
	}
	@Override
	public void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}
	public abstract void doCreate();
}
