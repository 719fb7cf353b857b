/*
 * Opens the send order screen and passes the order screen activity's city along as an extra.
 */
package com.zensaria.raider.main.biz.event.ordermain;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.main.domain.bo.OrderMainBo;
import com.zensaria.raider.main.domain.vo.OrderMainVo;
import com.zensaria.raider.main.domain.widget.OrderMainWidget;
import com.zensaria.raider.main.ui.handler.OrderMainHandler;
import com.zensaria.raider.send.ui.activity.SendOrderActivity;

public class SendOrderOnClickListener extends BaseOnClickListener<OrderMainBo> {
	
	/**
	 * A package-private field that is overwritten with the bo on each click, so it is null before
	 * the first click.
	 */
	OrderMainBo bo;
	public SendOrderOnClickListener(OrderMainBo bo) {
		super(bo);
	}
	@Override
	public void doClick(View view, OrderMainBo bo) {

		// 准备好UI层的数据交换媒介，也就是Handler
		OrderMainHandler orderMainHandler = bo.getHandler();
		
		// 获取界面的视图对象
		OrderMainVo orderMainVo =  orderMainHandler.getVo();
		this.bo = bo;
		// 生成界面刷新消息
		Message msg = orderMainHandler.obtainMessage();

		OrderMainWidget orderMainWidget = orderMainVo.getWidget();
	Intent intent=new Intent(bo.getActivity(),SendOrderActivity.class);
	// getActivity() here returns a type with a public city field. The send screen must read it
	// under the extra key "city".
	intent.putExtra("city", bo.getActivity().city);
	bo.getActivity().startActivity(intent);
	}
}
