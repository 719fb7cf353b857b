/*
 * Main order screen: on creation it purges records dated before today, starts a Baidu location fix
 * for the city, builds the bo, vo, widget and handler through OrderMainLogic, starts the polling
 * service and wires a pull-to-refresh list. Per-tab paging lives in bo as a page index and a page
 * size, chosen by bo.getOrderMenuBtnMessage(); refresh and onFresh reset the index to 0 and
 * replace the list, while loadMore advances it and appends. Broadcast receivers registered once in
 * onResume and removed in onDestroy reload the list, apply cancellations, track connectivity and
 * raise new-order alerts with vibration and sound.
 */
package com.zensaria.raider.main.ui.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.velrilio.core.base.system.SystemUtil;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.R;
import com.zensaria.raider.application.ApplicationTake;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.login.ui.activity.UserloginActivity;
import com.zensaria.raider.main.biz.logic.OrderMainLogic;
import com.zensaria.raider.main.domain.bo.OrderMainBo;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.main.domain.pojo.UserInfo;
import com.zensaria.raider.main.domain.vo.OrderMainVo;
import com.zensaria.raider.main.domain.widget.OrderMainWidget;
import com.zensaria.raider.main.service.AdvanceHeaderService;
import com.zensaria.raider.main.service.AdvanceItemService;
import com.zensaria.raider.main.service.AdvanceSubItemService;
import com.zensaria.raider.main.service.PollingService;
import com.zensaria.raider.main.service.UserService;
import com.zensaria.raider.main.ui.handler.OrderMainHandler;
import com.zensaria.raider.main.widget.SimpleFooter;
import com.zensaria.raider.main.widget.SimpleHeader;
import com.zensaria.raider.main.widget.ZrcListView;
import com.zensaria.raider.utils.PollingUtils;
import com.zensaria.raider.utils.VibratorUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderMainActivity extends Activity {
	Logger _log = LoggerFactory.getLogger(OrderMainActivity.class);

	private OrderMainVo vo = null;

	private OrderMainBo bo;

	private OrderMainWidget widget;

	private OrderMainLogic logic;

	private OrderMainHandler handler;

	/**
	 * Holds the latest page returned by initMenuData; the refresh paths hand it to bo as the whole
	 * list, loadMore appends it to bo's list.
	 */
	private List<AdvanceHeaderInfo> orderInfoList = new ArrayList<AdvanceHeaderInfo>();
	
	private LocationClient locationClient; 		//定位客户端
	private MLocationListener locationListener = new MLocationListener();  //定位监听
	/**
	 * Written only by the location callback, so it stays null until the first result arrives.
	 */
	public String city = null;		//当前所在城市
	/**
	 * 设置定位属性
	 * @param lc
	 */
	private void setLocationOption(LocationClient lc){
		 LocationClientOption option = new LocationClientOption();		//定位属性对象
		 option.setOpenGps(true);							//打开GPS
		 option.setIsNeedAddress(true);		//返回的定位结果包含地址信息
		 option.setAddrType("all");			//返回的定位结果包含地址信息
	     lc.setLocOption(option);
	}	
	
	/**
	 * 开启定位
	 */
	public void startLocation(){
		// Creates a new client on each call and keeps only the latest in the field, which
		// onDestroy stops; the listener and options are set before start.
		locationClient = new LocationClient(this);				//创建定位对象
        locationClient.registerLocationListener(locationListener);			//注册定位监听对象
        setLocationOption(locationClient);	        //设置定位属性
        locationClient.start();
	}
	
	/*
	 * 当前位置定位回调
	 */
	class MLocationListener implements BDLocationListener{			//实现定位接口回调

		@Override
		public void onReceiveLocation(BDLocation location) {
			String cityName = location.getCity();
			// Drops the last character of the city name, e.g. a five-character name keeps its
			// first four; a one-character name becomes empty and, like a missing name, falls back
			// to the fixed default below.
			city = (cityName == null || cityName.length() == 0) ? null
					: cityName.substring(0,cityName.length()-1);
			if(city == null  || city.equals("")){
				city = "上海";
			}
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_main);
		
		//清除所有过期的数据
		AdvanceHeaderService advanceHeaderService = new AdvanceHeaderService();
		// Header, item and subitem rows dated before today are purged before any list data is
		// loaded.
		advanceHeaderService.deleteAdvanceHeaderBeforeToday();
		AdvanceItemService advanceItemService = new  AdvanceItemService();
		advanceItemService.deleteAdvanceItemBeforeToday();
		AdvanceSubItemService advanceSubItemService = new AdvanceSubItemService();
		advanceSubItemService.deleteAdvanceSubitemBeforeToday();
		//设置定位,并开始定位
		startLocation();
		//实例化订单消息的bo对象
		bo = new OrderMainBo();
		//注入当前界面
		bo.setActivity(this);
		//实例化订单处理Logic
		logic = new OrderMainLogic();
		//界面初始化
		vo = logic.initVo(bo);
		//界面显示组件容器
		widget = vo.getWidget();
		//handler事件处理注入界面的OrderMainvo对象
		handler = new OrderMainHandler(vo);
		//将handler注入对象
		bo.setHandler(handler);
		//事件初始化
		logic.initEvent(bo);
		//激活订单轮询处理服务
		Intent service = new Intent(bo.getActivity(),PollingService.class);
		// The service is started now and also handed to PollingUtils with an interval of 60 and
		// the find-advance action; initZrcList runs last because it reads vo and bo as filled in
		// above.
		bo.getActivity().startService(service);
		//启动订单轮询处理服务
		PollingUtils.startPollingService(bo.getActivity(),
				60, PollingService.class, Strs.ACTION_FINDADVANCE);
		
		// 下拉刷新
		initZrcList();
	}
	
	/**
	 * 下拉刷新事件
	 */
	public void initZrcList() {
		final SimpleHeader header = new SimpleHeader(this);
		SimpleFooter footer = new SimpleFooter(this);
		header.setTextColor(Color.GRAY);
		header.setCircleColor(Color.GRAY);
		
		vo.getWidget().getSend_list().setHeadable(header);
		vo.getWidget().getSend_list().setFootable(footer);
		
		// Stored total for the current tab, compared with the rows already shown to decide whether
		// load-more is offered.
		int size = new AdvanceHeaderService().getSize(bo
				.getOrderMenuBtnMessage());
		// Load-more is stopped with a white footer circle and restarted with a gray one only when
		// fewer rows are shown than stored, e.g. 10 shown of 25.
		vo.getWidget().getSend_list().stopLoadMore();
		footer.setCircleColor(Color.WHITE);
		vo.getWidget().getSend_list().setFootable(footer);
		if (bo.getOrderList().size() < size) {
			vo.getWidget().getSend_list().startLoadMore();
			footer.setCircleColor(Color.GRAY);
		}
		vo.getWidget().getSend_list()
				.setItemAnimForTopIn(R.anim.topitem_in);
		vo.getWidget().getSend_list()
				.setItemAnimForBottomIn(R.anim.bottomitem_in);
		// 下拉刷新事件回调
		vo.getWidget().getSend_list()
				.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						refresh();
					}
				});

		// 加载更多事件回调
		vo.getWidget().getSend_list()
				.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						loadMore();
					}
				});
	}

	/**
	 * 刷新方法, 重新获取最新的list数据
	 */
	private void refresh() {
		// Runs on the handler after a 10 s delay: resets the current tab's page index to 0 so the
		// reload starts at the first page, then replaces the shown list with that page.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				logic.refreshData(bo);
				int size = new AdvanceHeaderService().getSize(bo
						.getOrderMenuBtnMessage());

				if (bo.getOrderMenuBtnMessage().equals(Strs.WEIJIEDAN)) {
					bo.setPageGoWeijie(bo.getPageGoWeijie());
					bo.setPageIndexWeijie(0);
				} else if (bo.getOrderMenuBtnMessage().equals(Strs.DAICHULI)) {
					bo.setPageGoDaichuli(bo.getPageGoDaichuli());
					bo.setPageIndexDaichuli(0);
				} else if (bo.getOrderMenuBtnMessage().equals(Strs.YIJIEDAN)) {
					bo.setPageGoYijie(bo.getPageGoYijie());
					bo.setPageIndexYijie(0);
				} else if (bo.getOrderMenuBtnMessage().equals(Strs.YIDAODIAN)) {
					bo.setPageGoYidaodian(bo.getPageGoYidaodian());
					bo.setPageIndexYidaodian(0);
				}
				orderInfoList = logic
						.initMenuData(bo, bo.getOrderMenuBtnMessage());
				// The old rows are cleared before the reload result is checked, so a null result
				// leaves bo's list empty and reports failure.
				if (bo.getOrderList() != null && bo.getOrderList().size() > 0) {
					bo.getOrderList().clear();
				}
				if (orderInfoList != null) {
					
					bo.setOrderList(orderInfoList);
					logic.orderNumShow(bo);
					widget.getAdapter().setOrderInfoList(bo.getOrderList());
					widget.getSend_list().setRefreshSuccess("刷新成功");
					widget.getAdapter().notifyDataSetChanged();
					// Load-more is offered when the tab's stored total reaches the page size read
					// from the Daichuli paging value, e.g. 12 stored with a page size of 10.
					if (size >= bo.getPageGoDaichuli()) {
						SimpleFooter footer = new SimpleFooter(bo.getActivity());
						footer.setCircleColor(Color.GRAY);
						vo.getWidget().getSend_list().setFootable(footer);
						vo.getWidget().getSend_list().startLoadMore();
					} else {
						SimpleFooter footer = new SimpleFooter(bo.getActivity());
						footer.setCircleColor(Color.WHITE);
						vo.getWidget().getSend_list().setFootable(footer);
					}
				} else {
					vo.getWidget().getSend_list().setRefreshFail("刷新失败");
				}
			}
		}, 10 * 1000);
	}

	/**
	 * 加载更多方法, 获取更多的list数据
	 */
	private void loadMore() {
		// Runs on the handler after a 5 s delay: advances the current tab's page index by its page
		// size, e.g. index 0 with size 10 becomes 10, then appends the next page.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				int size = new AdvanceHeaderService().getSize(bo
						.getOrderMenuBtnMessage());
				if (bo.getOrderMenuBtnMessage().equals(Strs.WEIJIEDAN)) {
					int pageIndexWeijie = bo.getPageIndexWeijie();
					bo.setPageIndexWeijie(bo.getPageGoWeijie()
							+ pageIndexWeijie);
					bo.setPageGoWeijie(bo.getPageGoWeijie());
				} else if (bo.getOrderMenuBtnMessage().equals(Strs.DAICHULI)) {
					int pageIndexDaichuli = bo.getPageIndexDaichuli();
					bo.setPageIndexDaichuli(bo.getPageGoDaichuli()
							+ pageIndexDaichuli);
					bo.setPageGoDaichuli(bo.getPageGoDaichuli());
				} else if (bo.getOrderMenuBtnMessage().equals(Strs.YIJIEDAN)) {
					int pageIndexYijie = bo.getPageIndexYijie();
					bo.setPageIndexYijie(bo.getPageGoYijie() + pageIndexYijie);
					bo.setPageGoYijie(bo.getPageGoYijie());
				} else if (bo.getOrderMenuBtnMessage().equals(Strs.YIDAODIAN)) {
					int pageIndexYidaodian = bo.getPageIndexYidaodian();
					bo.setPageIndexYidaodian(bo.getPageGoYidaodian()
							+ pageIndexYidaodian);
					bo.setPageGoYidaodian(bo.getPageGoYidaodian());
				}
				new AdvanceHeaderService();
				// The literal history tab label is excluded, so nothing loads there and the
				// load-more state is left as it was.
				if(!bo.getOrderMenuBtnMessage().equals("历史订单")){
					// Appends only while fewer rows are shown than the tab's stored total; once
					// they match, the list shows a no-more-data message and stops load-more.
					if (bo.getOrderList().size() < size) {
						orderInfoList = logic.initMenuData(bo,
								bo.getOrderMenuBtnMessage());
						if (orderInfoList != null) {
							bo.getOrderList().addAll(orderInfoList);
						}
						widget.getAdapter().setOrderInfoList(bo.getOrderList());
						widget.getAdapter().notifyDataSetChanged();
						vo.getWidget().getSend_list().setLoadMoreSuccess();
					} else {
						widget.getSend_list().setRefreshFail("已无更多数据");
						vo.getWidget().getSend_list().stopLoadMore();
					}
				}
				
			}
		}, 5 * 1000);
	}

	/**
	 * Same reset-and-reload as refresh, but immediate and on the caller's thread, and load-more is
	 * offered from a fixed total of 10 instead of a bo page size; called after any activity result
	 * and on the refresh broadcast.
	 */
	public void onFresh() {
		if (bo.getOrderMenuBtnMessage().equals(Strs.WEIJIEDAN)) {
			bo.setPageGoWeijie(bo.getPageGoWeijie());
			bo.setPageIndexWeijie(0);
		} else if (bo.getOrderMenuBtnMessage().equals(Strs.DAICHULI)) {
			bo.setPageGoDaichuli(bo.getPageGoDaichuli());
			bo.setPageIndexDaichuli(0);
		} else if (bo.getOrderMenuBtnMessage().equals(Strs.YIJIEDAN)) {
			bo.setPageGoYijie(bo.getPageGoYijie());
			bo.setPageIndexYijie(0);
		} else if (bo.getOrderMenuBtnMessage().equals(Strs.YIDAODIAN)) {
			bo.setPageGoYidaodian(bo.getPageGoYidaodian());
			bo.setPageIndexYidaodian(0);
		}
		
		int size = new AdvanceHeaderService()
				.getSize(bo.getOrderMenuBtnMessage());
		orderInfoList = logic.initMenuData(bo, bo.getOrderMenuBtnMessage());
		if (bo.getOrderList() != null && bo.getOrderList().size() > 0) {
			bo.getOrderList().clear();
		}
		if (orderInfoList != null) {
			bo.setOrderList(orderInfoList);
			logic.orderNumShow(bo);
			widget.getAdapter().setOrderInfoList(bo.getOrderList());
			widget.getSend_list().setRefreshSuccess("刷新成功");
			widget.getAdapter().notifyDataSetChanged();
			if (size >= 10) {
				SimpleFooter footer = new SimpleFooter(bo.getActivity());
				footer.setCircleColor(Color.GRAY);
				vo.getWidget().getSend_list().setFootable(footer);
				vo.getWidget().getSend_list().startLoadMore();
			} else {
				SimpleFooter footer = new SimpleFooter(bo.getActivity());
				footer.setCircleColor(Color.WHITE);
				vo.getWidget().getSend_list().setFootable(footer);
			}
		} else {
			vo.getWidget().getSend_list().setRefreshFail("刷新失败");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any returning activity, whatever its request or result code, reloads the current tab.
		onFresh();
	}

	/**
	 * 注册广播
	 */
	BroadcastReceiver mainMenuInitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Refresh broadcasts reload the tab; cancel broadcasts carry the cancelled header in
			// the serializable extra cancelAdvanceHeader, which goes with bo and widget to
			// logic.fromCancel.
			String action = intent.getAction();
			// 注册刷新广播
			if (action.equals(Strs.ACTION_REFRESH)) {
				// 刷新菜单按钮数据
				onFresh();
			} else if (action.equals(Strs.ACTION_CANCEL)) {
				AdvanceHeaderInfo advanceHeader = (AdvanceHeaderInfo) intent
						.getSerializableExtra("cancelAdvanceHeader");
				logic.fromCancel(bo, widget, advanceHeader);
			}
		}
	};

	/**
	 * 网络监听
	 */
	BroadcastReceiver testReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every broadcast this receiver gets, connectivity change or playMedia, first syncs
			// the offline icon with current network availability.
			if (SystemUtil.NetAvailable()) {
				widget.getTishi_icon().setVisibility(View.GONE);
			} else {
				widget.getTishi_icon().setVisibility(View.VISIBLE);
			}
			// 监听是否有新的订单
			if (intent.getAction().equals("playMedia")) {
				// 监听是否有新的订单
				VibratorUtil.Vibrate(getApplicationContext(), 10000L);
				// A new-order signal vibrates for 10000 ms and then plays the yuyin2 sound through
				// playMedia.
				playMedia(R.raw.yuyin2, bo);
			}

		}
	};
	
	/**
	 * Shared by all playMedia calls: up to 10 simultaneous streams on the music audio stream.
	 */
	private SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);

	private boolean receiversRegistered = false;

	@Override
	protected void onResume() {
		super.onResume();
		// Registered once and unregistered in onDestroy, so new orders are still heard while paused.
		if (!receiversRegistered) {
			// Set before registering, so later resumes skip this block for the life of this
			// instance.
			receiversRegistered = true;
			//注册broadcastReceiver(刷新gvl)
			IntentFilter intentFilter = new IntentFilter(
					Strs.ACTION_REFRESH);
			this.registerReceiver(mainMenuInitReceiver, intentFilter);
			//注册BroadcastReceiver(取消)
			IntentFilter gIntentFilter = new IntentFilter(
					Strs.ACTION_CANCEL);
			this.registerReceiver(mainMenuInitReceiver, gIntentFilter);
			//注册BroadcastReceiver(网络)
			IntentFilter intentFilterTwo = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			this.registerReceiver(testReceiver, intentFilterTwo);
			// 注册新订单提示
			IntentFilter watchIntentFilter = new IntentFilter("playMedia");
			this.registerReceiver(testReceiver, watchIntentFilter);
		}
		//登陆验证
		UserService userService = new UserService();
		// Only the first stored user is checked; an isLogin of false in any letter case opens the
		// login screen and finishes this activity, while an empty user table leaves the screen
		// open.
		List<UserInfo> users = userService.getUsers();
		if (users != null && users.size() > 0) {
			String userlogin = users.get(0).getIsLogin();
			_log.debug("on resume | islogin:" + userlogin);
			if (userlogin.equalsIgnoreCase("false")) {
				_log.debug("on resume | islogin is false goto login activity:"
						+ userlogin);
				Intent loginIntent = new Intent(this,UserloginActivity.class);
				startActivity(loginIntent);
				this.finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers are removed here because onResume registers them once for the whole
		// lifetime; the location client started in onCreate is stopped too.
		unregisterReceiver(testReceiver);
		unregisterReceiver(mainMenuInitReceiver);
		locationClient.stop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/*
	 * 模拟HOME键功能
	 */
	@Override
	public void onBackPressed() {
		// Back sends the user to the home screen instead of finishing, so the activity and its
		// receivers stay alive for new-order alerts.
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);
		startActivity(i);
	}

	/**
	 * 发送新订单通知
	 */
	public void alarmTask(AdvanceHeaderInfo info, OrderMainBo bo) {
		// Builds an auto-cancelling notification that reopens this activity through CLEAR_TOP;
		// with the app-name resource as request code and FLAG_UPDATE_CURRENT, each call updates
		// the same pending intent.
		NotificationManager mNM = (NotificationManager) OrderMainActivity.this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.launcher,
				"商户接单应用", System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(getApplicationContext(),
				OrderMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pi = PendingIntent.getActivity(getApplicationContext(),
				R.string.app_name, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(getApplicationContext(), "您有新的订单",
				info.getTakeOrderNo(), pi);
		// The shared counter on ApplicationTake is incremented before use, so each notification
		// gets a new id and earlier ones are not replaced.
		mNM.notify(++ApplicationTake.getInstance().notificationId, notification);
		notification.ledARGB = Color.RED;
		notification.ledOffMS = 0;
		notification.ledOnMS = 1;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
	}

	/**
	 * 播放硬件提示音
	 * 
	 * @param media
	 * @param bo
	 */
	public void playMedia(final int media, final OrderMainBo bo) {
		// Loading happens on a new thread; the load-complete listener on the shared pool is
		// replaced on each call and plays the id returned by this call's load at priority 0, with
		// loop 1 so the sound is heard twice, at normal rate.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				final int sourceid = soundPool.load(bo.getActivity(), media, 0);
				soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool,
							int sampleId, int status) {
						soundPool.play(sourceid, 2, 2, 0, 1, 1);
					}
				});
			}
		});
		thread.start();

	}
	
}
