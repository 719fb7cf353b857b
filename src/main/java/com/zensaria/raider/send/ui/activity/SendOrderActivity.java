/*
 * Sets up the send-order screen and keeps a no-network icon in step with connectivity. onCreate
 * builds a SendOrderBo holding this activity and lets SendOrderLogic derive the SendOrderVo from
 * it. It then wraps that vo in a SendOrderHandler and attaches the handler to the bo before
 * initEvent runs. A receiver registered in onResume shows or hides the widget's tishi_icon on each
 * connectivity broadcast. onDestroy releases the PoiSearch and the receiver.
 */
package com.zensaria.raider.send.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.baidu.mapapi.search.poi.PoiSearch;
import com.velrilio.core.base.system.SystemUtil;
import com.zensaria.raider.R;
import com.zensaria.raider.send.biz.logic.SendOrderLogic;
import com.zensaria.raider.send.domain.bo.SendOrderBo;
import com.zensaria.raider.send.domain.vo.SendOrderVo;
import com.zensaria.raider.send.domain.widget.SendOrderWidget;
import com.zensaria.raider.send.ui.handler.SendOrderHandler;

public class SendOrderActivity extends Activity{
	ArrayAdapter<String> adapter;
	private SendOrderVo vo = null;
	/**
	 * Null until onCreate creates it; onDestroy releases it.
	 */
	public PoiSearch mPoiSearch = null;
	private SendOrderHandler handler = null;
	private SendOrderWidget widget;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_order);
		mPoiSearch = PoiSearch.newInstance();
		SendOrderBo bo = new SendOrderBo();
		bo.setActivity(this);
		SendOrderLogic logic = new SendOrderLogic();
		vo = logic.initVo(bo);
		handler = new SendOrderHandler(vo);
		// The handler can only be built once initVo has returned the vo, so it is attached to the
		// bo afterwards, ahead of initEvent.
		bo.setHandler(handler);
		widget = vo.getWidget();
		logic.initEvent(bo);
	}
    /**
     * Reads widget, which onCreate assigns; registration happens in onResume, which Android calls
     * after onCreate, so widget is set before any broadcast arrives.
     */
    BroadcastReceiver netReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {          
            if(SystemUtil.NetAvailable()){
            	widget.getTishi_icon().setVisibility(android.view.View.GONE);
            }else{
            	widget.getTishi_icon().setVisibility(android.view.View.VISIBLE);
            }
        }
    };
    @Override
	protected void onResume() {
		super.onResume();
        IntentFilter myIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
       
        registerReceiver(netReceiver, myIntentFilter);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPoiSearch.destroy();
        unregisterReceiver(netReceiver);
	}

}
