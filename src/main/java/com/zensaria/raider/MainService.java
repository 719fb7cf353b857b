package com.zensaria.raider;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.IBinder;

import com.velrilio.core.base.system.SystemUtil;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.constance.Ints;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.main.domain.pojo.UserInfo;
import com.zensaria.raider.main.service.AdvanceHeaderService;
import com.zensaria.raider.main.service.AdvanceItemService;
import com.zensaria.raider.main.service.AdvanceSubItemService;
import com.zensaria.raider.main.service.UserService;
import com.zensaria.raider.main.ui.activity.OrderMainActivity;
import com.zensaria.raider.utils.VibratorUtil;

import java.util.Date;
import java.util.List;

public class MainService extends Service {
	AdvanceHeaderService advanceHeaderService;
	Logger _log = LoggerFactory.getLogger(MainService.class);
	private SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC,
			5);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		SystemUtil.init(this);

		/* 直接采用系统的NotificationManager */
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		Notification n = new Notification(R.drawable.launcher, "示例订单通知",
				System.currentTimeMillis());

		/* 常驻通知栏 */
		n.flags = Notification.FLAG_ONGOING_EVENT;
		Intent i = new Intent(this, OrderMainActivity.class);

		/* 设置FLAG_ACTIVITY_NEW_TASK设置新的Task */
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

		/* 借由PendingIntent执行 */
		PendingIntent contentIntent = PendingIntent.getActivity(this,
				R.string.app_name, i, PendingIntent.FLAG_UPDATE_CURRENT);

		n.setLatestEventInfo(this, "示例订单通知", "", contentIntent);

		nm.notify(R.string.app_name, n);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		/**
		 * 每分钟轮询，检测是否进入倒计时15分钟的单有用户没有确认的。并且播放语音提醒
		 */
		if (intent != null
				&& intent.getAction() != null
				&& intent.getAction().equals(
						Strs.POLLING_ACTION_MINUTE_1))
		{
			_log.debug("1_minute_polling");
			advanceHeaderService = new AdvanceHeaderService();
			String code = intent.getStringExtra(Strs.UID);
			AdvanceHeaderInfo info = advanceHeaderService
					.getAdvanceHeaderByKey(code);
			if (info != null && Ints.STATUS_NORMAL.equals(info.getOrderStatus()))
			{
				playMedia(R.raw.yuyin2);
				VibratorUtil.Vibrate(getApplicationContext(), 10000L);
			}
		}

		if (intent != null
				&& intent.getAction() != null
				&& intent.getAction().equals(
						Strs.POLLING_ACTION_MINUTE_15))
		{	
			_log.debug("15_minute_polling");
			advanceHeaderService = new AdvanceHeaderService();
			String code = intent.getStringExtra(Strs.UID);
			AdvanceHeaderInfo info = advanceHeaderService
					.getAdvanceHeaderByKey(code);
			if (info != null && info.getOrderStatus().equals(Ints.STATUS_NORMAL))
			{
				info.setOrderStatus(Ints.STATUS_TIMEOUT);
				info.setModifyDate(new Date());
				advanceHeaderService.updateAdvanceHeader(info);
				Intent refresh = new Intent();
				refresh.setAction(Strs.ACTION_REFRESH);
				sendBroadcast(refresh);
			}
		}

		/**
		 * 定时清空所有数据
		 */
		if (intent != null
				&& intent.getAction() != null
				&& intent.getAction().equals(
						Strs.SETALARM))
		{
			_log.info("mainservice_alarm");
			AdvanceHeaderService headerService = new AdvanceHeaderService();
			headerService.deleteAllAdvanceHeader();
			AdvanceItemService itemService = new AdvanceItemService();
			itemService.deleteAllAdvanceItem();
			AdvanceSubItemService subitemService = new AdvanceSubItemService();
			subitemService.deleteAllAdvanceSubitem();
			Intent cleared = new Intent();
			cleared.setAction(Strs.CLEARED);
			sendBroadcast(cleared);
			Intent refresh = new Intent();
			refresh.setAction(Strs.ACTION_REFRESH);
			sendBroadcast(refresh);
		}
		
		/**
		 * 每分钟查询未确认，并且没有到时间的单  有的话设置提醒，并且判断是否用户已登录，没有注销
		 */
		if (intent != null
				&& intent.getAction() != null
				&& intent.getAction().equals(
						Strs.POLLING_ACTION_MINUTE_EVERY))
		{
			try {
				    UserService us =new UserService();
					
				    List<UserInfo> users =us.getCurrentUser();
				    _log.debug("进入每分钟轮询"+users.get(0).getIsLogin());
				    if(users!=null&&users.size()>0&&users.get(0).getIsLogin().equalsIgnoreCase("true")){
				    	_log.debug("进入每分钟轮询，用户未注销");
				    	boolean has15 =false;
				    	AdvanceHeaderService ahs = new AdvanceHeaderService();
		    			List<AdvanceHeaderInfo> wait_confirm_orders = ahs.findAdvanceHeaderByTody();
				    
		    			for(AdvanceHeaderInfo ahi:wait_confirm_orders){
		    			
		    				long currentTime = System.currentTimeMillis();
		    				long orderTime = ahi.getCreateDate().getTime();
		    				// 超过15分钟未确认
		    				if(currentTime-orderTime>900000L){
		    					ahi.setOrderStatus(Ints.STATUS_TIMEOUT);
		    					ahi.setModifyDate(new Date());
		    					ahs.updateAdvanceHeader(ahi);
		    					has15=true;
		    				}
		    			}
				    	List<AdvanceHeaderInfo> wait_confirm_orders2 = ahs.findAdvanceHeaderByTody();
		    		    	
				    	if(wait_confirm_orders2.size()>0 && users.get(0).getIsLogin().equalsIgnoreCase("true")){
				    		
		    			Intent play = new Intent();
		    			play.setAction("playMedia");
		    			sendBroadcast(play);
				    	}
				    	if(has15){
			    			Intent refresh = new Intent();
			    			refresh.setAction(Strs.ACTION_REFRESH);
			    			sendBroadcast(refresh);
				    	}
				    }
			} catch (Exception e) {
				_log.error(e, e);
			}
		}
	}

	/**
	 * 播放语音
	 * @param media
	 */
	public  void playMedia(final int media){
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				//加载声音资源，参数依次为上下文、声音文件id、优先级
				final int sourceid = soundPool.load( MainService.this, media, 0);
				//回调声音加载完毕
				soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
						soundPool.play(sourceid, 1, 1, 0, 0, 1);
					}
				});
			}
		});
		thread.start();
	}
	}
