/*
 * Forwards each received broadcast to PollingService, copying the "body" string extra. The integer
 * "command" extra becomes the action of the service intent. It also holds a SoundPool and a helper
 * that loads and plays a sound resource on a background thread.
 */
package com.zensaria.raider.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.main.service.PollingService;

import java.util.Date;

public class TakeReceiver extends BroadcastReceiver {
	
	/**
	 * 消息
	 */
	public static final int COMMAND_ADVANCE_HEARER_RECEIVER = 36;
	
	/**
	 * 消息接收完毕
	 */
	public static final int COMMAND_ADVANCE_HEARER_SEND_END = 37;
	
	/**
	 * 
	 * 取消
	 */
	public static final int COMMAND_ADVANCE_HEARER_CANCLE= 38;
	
	/**
	 * 
	 * 确认下单
	 */
	public static final int COMMAND_ADVANCE_HEARER_SURE= 39;

	private static Logger _log = LoggerFactory.getLogger(TakeReceiver.class);

	private SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
	private Context con = null;

	 
	@Override
	public void onReceive(Context context, Intent intent) {

		String json = intent.getStringExtra("body");
		
		// A missing extra gives -1, so the service intent's action becomes "-1".
		int command = intent.getIntExtra("command", -1);		
	
		Intent it = new Intent();
		it.putExtra("body", json);
		// 创建一个Action 指定为 Service 的Action 作用锁定特定的service 调用	
		it.setAction(command+"");
		it.setClass(context, PollingService.class);
		context.startService(it);
		// Logs the receipt time at info level after the service start is requested.
		_log.info("接受到订单：" + new Date());
	}

	
	public void pushNotification(String contentText) {
	}

	/**声音提示*/
	public void playMedia(final int media){  
        // Loading runs off the calling thread, and playback starts in the load-complete callback,
        // using the sample ID returned by load.
        Thread thread = new Thread(new Runnable() {  
        @Override 
            public void run() {  
                final int sourceid = soundPool.load(con, media, 0);  
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {  
            @Override  
                    public void onLoadComplete(SoundPool soundPool, int sampleId,  
                            int status) {   
                        // Plays once (loop 0) at normal rate 1 with priority 0.
                        soundPool.play(sourceid, 2, 2, 0, 0, 1);  
                    }  
                });  
        }  
        });  
            thread.start();  
    }
}
