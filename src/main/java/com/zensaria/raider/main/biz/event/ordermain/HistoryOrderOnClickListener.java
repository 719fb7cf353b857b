/*
 * Opens the history order screen when its button is tapped, using the activity stored on the order
 * screen's bo as the launch context.
 */
package com.zensaria.raider.main.biz.event.ordermain;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.history.ui.activity.HistoryOrderActivity;
import com.zensaria.raider.main.domain.bo.OrderMainBo;
import com.zensaria.raider.main.domain.vo.OrderMainVo;
import com.zensaria.raider.main.domain.widget.OrderMainWidget;
import com.zensaria.raider.main.ui.handler.OrderMainHandler;

public class HistoryOrderOnClickListener extends BaseOnClickListener<OrderMainBo> {
	

	public HistoryOrderOnClickListener(OrderMainBo bo) {
		super(bo);
	}
	/**
	 * bo must hold both a handler and an activity; if either is missing, a NullPointerException is
	 * thrown.
	 */
	@Override
	public void doClick(View view, OrderMainBo bo) {

		// 准备好UI层的数据交换媒介，也就是Handler
		OrderMainHandler orderMainHandler = bo.getHandler();
		
		// 获取界面的视图对象
		OrderMainVo orderMainVo =  orderMainHandler.getVo();
		// 生成界面刷新消息
		Message msg = orderMainHandler.obtainMessage();

		OrderMainWidget orderMainWidget = orderMainVo.getWidget();
	Intent intent=new Intent(bo.getActivity(),HistoryOrderActivity.class);
	// Started without a request code, so no result comes back to the order screen.
	bo.getActivity().startActivity(intent);
	}
}
