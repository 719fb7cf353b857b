/*
 * Shows a confirm dialog over the order screen and calls the order screen logic's exit on bo only
 * when the dialog's confirm callback fires.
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

public class QuitIconOnClickListener extends BaseOnClickListener<OrderMainBo> {

	public QuitIconOnClickListener(OrderMainBo bo) {
		super(bo);
	}
	@Override
	public void doClick(View view, final OrderMainBo bo) {

		// 准备好UI层的数据交换媒介，也就是Handler
		OrderMainHandler orderMainHandler = bo.getHandler();
		
		// 获取界面的视图对象
		OrderMainVo orderMainVo =  orderMainHandler.getVo();
		// 生成界面刷新消息
		Message msg = orderMainHandler.obtainMessage();

		OrderMainWidget orderMainWidget = orderMainVo.getWidget();
		// Both logic and bo are final so the anonymous listener below can capture them. exit runs
		// later, after this click method has returned.
		final OrderMainLogic logic = new OrderMainLogic();
		// showSureDialog is called statically with the activity from bo as its context. Only
		// onConfirm is overridden, so no other way of closing the dialog leads to exit.
		OrderMainLogic.showSureDialog(bo.getActivity(), "是否确认要注销该账号？", new OrderMainLogic.DialogAlertListener() {
			
			@Override
			public void onConfirm() {
				
				logic.exit(bo);
			}
		});
	}
}
