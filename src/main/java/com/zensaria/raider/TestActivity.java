/*
 * A test screen with three buttons. One posts a notification that opens Welcome, one schedules two
 * AlarmPost entries, and one sends a JSON sync request through HttpUtil and logs the reply.
 * onCreate inflates the layout, wires one shared click listener and starts MainService. While the
 * activity is resumed, a connectivity receiver shows a toast whenever SystemUtil reports no
 * network.
 */
package com.zensaria.raider;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.system.SystemUtil;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.application.ApplicationTake;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.constance.Urls;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.utils.AlarmPost;
import com.zensaria.raider.utils.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TestActivity extends Activity {
	private Button notify;
	private Button alarm;
	private Button syncPush;
	/**
	 * One listener instance serves all three buttons and dispatches on the clicked view's id, so a
	 * new button needs both a case in onClick and registration in setView.
	 */
	private ButtonClickListener buttonClickListener = new ButtonClickListener();
	private Logger _log = LoggerFactory.getLogger(TestActivity.class);
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.test_activity);
		this.findView();
		this.setView();
		// onResume always follows onCreate, so SystemUtil is initialised before the first
		// connectivity broadcast calls NetAvailable in testReceiver.
		SystemUtil.init(this);
		
		Intent mainService = new Intent(getApplicationContext(),MainService.class);
		startService(mainService);
	}
	/**
	 * Must run before setView, which dereferences these three fields; they stay null until
	 * assigned here.
	 */
	public void findView() {
		this.notify = (Button) this.findViewById(R.id.noti);
		this.alarm = (Button) this.findViewById(R.id.alarm);
		this.syncPush = (Button) this.findViewById(R.id.syncPush);
	}

	public void setView() {
		this.notify.setOnClickListener(this.buttonClickListener);
		this.alarm.setOnClickListener(this.buttonClickListener);
		this.syncPush.setOnClickListener(this.buttonClickListener);
	}


	class ButtonClickListener implements View.OnClickListener {

		@SuppressWarnings("deprecation")
		public void onClick(View v) {
			// Ids that match no case fall out of the switch and do nothing.
			switch (v.getId()) {
			case R.id.noti:
				NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				Notification n = new Notification(R.drawable.launcher,
						"Hello,there!", System.currentTimeMillis());
				// With auto-cancel the notification is removed as soon as the user taps it.
				n.flags = Notification.FLAG_AUTO_CANCEL;
				Intent i = new Intent(TestActivity.this, Welcome.class);
				// NEW_TASK is needed because the intent may be fired from outside this activity.
				// CLEAR_TOP closes activities above an existing Welcome instead of stacking a new
				// one.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The request code and intent stay the same on every tap, so FLAG_UPDATE_CURRENT
				// reuses one PendingIntent and refreshes its extras rather than creating another.
				PendingIntent contentIntent = PendingIntent.getActivity(
						TestActivity.this, R.string.app_name, i,
						PendingIntent.FLAG_UPDATE_CURRENT);
				n.setLatestEventInfo(TestActivity.this, "Hello,there!",
						"Hello,there,I'm alex.", contentIntent);
				// Pre-incrementing the counter on the application singleton gives each
				// notification a new id, 1 on the first tap and 2 on the second, so they show side
				// by side instead of replacing each other.
				nm.notify(++ApplicationTake.getInstance().notificationId, n);
				break;

			case R.id.alarm:
				AlarmPost ap = new AlarmPost();
				AdvanceHeaderInfo info = new AdvanceHeaderInfo();
				info.setUid("aa");
				// The same info object is passed to both calls, which differ only in the label and
				// number arguments.
				ap.alarmPost(info, getApplicationContext(), "test1", 1);
				ap.alarmPost(info, getApplicationContext(), "test2", 2);
				break;
			case R.id.syncPush:
				getData();
				break;
			}

		}

	}

	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver is registered on every resume and unregistered on every pause.
		registerReceiver(testReceiver, filter);
		 
	}
	protected void onPause() {
		super.onPause();
		unregisterReceiver(testReceiver);
	}
	BroadcastReceiver testReceiver = new BroadcastReceiver(){
		
		@Override
		public void onReceive(Context context, Intent intent) {
		    // This runs on every CONNECTIVITY_ACTION broadcast. It toasts only when the network is
		    // down and does nothing when it comes back.
		    if (!SystemUtil.NetAvailable()) {
		    	Toast.makeText(getApplicationContext(), "当前没有连接网络", Toast.LENGTH_SHORT).show();
		     }
		}
		
	};
	public void getData(){
		try {

			JSONObject jso = new JSONObject();
			jso.put("aid", "fmbphra");
			jso.put("sid", "865136029046220");
			// The base URL comes from properties under Strs.PUSH and the sync path is appended to
			// it.
			String url = PropsUtil.get(Strs.PUSH) + Urls.PUSH_SYNCMSG;

			HttpUtil hu = new HttpUtil(url, jso, null, false, null, null);
			hu.setListener(new HttpUtil.HttpListener() {
				
				@Override
				public void before() {
				}
				
				@Override
				public void after(JSONObject jso) {
					_log.debug(jso.toString());
				}
			});
			// The reply arrives through the listener's after callback, which only logs it. The
			// catch below covers the JSONObject.put calls.
			hu.execute();
			
		} catch (JSONException e) {
			_log.error(e, e);
		}
	
	}
}
