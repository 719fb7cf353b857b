/*
 * Handles the send menu tap. It marks bo's order menu state with Strs.DAICHULI, then has the order
 * screen logic run MainMenuSend on that bo.
 */
package com.zensaria.raider.main.biz.event.ordermain;

import android.os.Message;
import android.view.View;

import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.main.biz.logic.OrderMainLogic;
import com.zensaria.raider.main.domain.bo.OrderMainBo;
import com.zensaria.raider.main.domain.vo.OrderMainVo;
import com.zensaria.raider.main.domain.widget.OrderMainWidget;
import com.zensaria.raider.main.ui.handler.OrderMainHandler;

public class MainMenuSendOnClickListener extends BaseOnClickListener<OrderMainBo> {

	public MainMenuSendOnClickListener(OrderMainBo bo) {
		super(bo);
	}



	@Override
	public void doClick(View view, OrderMainBo bo) {

		// 准备好UI层的数据交换媒介，也就是Handler
		OrderMainHandler orderMainHandler = bo.getHandler();
		
		// 获取界面的视图对象
		OrderMainVo orderMainVo =  orderMainHandler.getVo();
		// 生成界面刷新消息
		Message msg = orderMainHandler.obtainMessage();

		OrderMainWidget orderMainWidget = orderMainVo.getWidget();
		// Set before MainMenuSend so the logic reads the new menu value from bo. Swapping these
		// two lines would run it with the previous value.
		bo.setOrderMenuBtnMessage(Strs.DAICHULI);
		OrderMainLogic orderMainLogic = new OrderMainLogic();
		orderMainLogic.MainMenuSend(bo);
	}
}
