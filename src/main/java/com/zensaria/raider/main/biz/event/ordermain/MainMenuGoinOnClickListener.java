/*
 * Forwards a tap to the order screen logic's MainMenuGoin step with the shared bo. The handler and
 * view lookups only require that bo holds a handler.
 */
package com.zensaria.raider.main.biz.event.ordermain;

import android.view.View;

import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.main.biz.logic.OrderMainLogic;
import com.zensaria.raider.main.domain.bo.OrderMainBo;
import com.zensaria.raider.main.domain.vo.OrderMainVo;
import com.zensaria.raider.main.ui.handler.OrderMainHandler;

public class MainMenuGoinOnClickListener extends BaseOnClickListener<OrderMainBo> {

	public MainMenuGoinOnClickListener(OrderMainBo bo) {
		super(bo);
	}



	@Override
	public void doClick(View view, OrderMainBo bo) {

		// 准备好UI层的数据交换媒介，也就是Handler
		OrderMainHandler orderMainHandler = bo.getHandler();
		
		// 获取界面的视图对象
		OrderMainVo orderMainVo =  orderMainHandler.getVo();


		// A new OrderMainLogic is built on each tap, so its instance fields start fresh every time
		// and any data it needs must come from bo.
		OrderMainLogic orderMainLogic = new OrderMainLogic();
		orderMainLogic.MainMenuGoin(bo);
	}
}
