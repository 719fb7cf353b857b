/*
 * Handles a tap on the help icon. It runs the order screen logic's help step and then a data
 * refresh, both on the bo shared with the screen.
 */
package com.zensaria.raider.main.biz.event.ordermain;

import android.os.Message;
import android.view.View;

import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.main.biz.logic.OrderMainLogic;
import com.zensaria.raider.main.domain.bo.OrderMainBo;
import com.zensaria.raider.main.domain.vo.OrderMainVo;
import com.zensaria.raider.main.domain.widget.OrderMainWidget;
import com.zensaria.raider.main.ui.handler.OrderMainHandler;

public class HelpIconOnClickListener extends BaseOnClickListener<OrderMainBo> {

	public HelpIconOnClickListener(OrderMainBo bo) {
		super(bo);
	}
	/**
	 * bo must already carry a handler; with none, getVo throws NullPointerException before any
	 * logic runs.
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
		OrderMainLogic orderMainLogic = new OrderMainLogic();
		orderMainLogic.help(bo);
		// Runs after help, so the refresh works on bo as help left it.
		orderMainLogic.refreshData(bo);
	}
}
