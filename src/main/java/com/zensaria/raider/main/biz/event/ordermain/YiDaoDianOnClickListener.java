/*
 * Switches the order screen to the Yidaodian tab. It resets that tab's page index, records
 * Strs.YIDAODIAN as bo's menu state, colours the Yidaodian label orange_qian with its underline
 * shown, and sets the others black with their underlines gone. It then rebuilds the adapter and
 * load-more state.
 */
package com.zensaria.raider.main.biz.event.ordermain;

import android.graphics.Color;
import android.os.Message;
import android.view.View;

import com.zensaria.raider.R;
import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.main.biz.logic.OrderMainLogic;
import com.zensaria.raider.main.domain.bo.OrderMainBo;
import com.zensaria.raider.main.domain.vo.OrderMainVo;
import com.zensaria.raider.main.domain.widget.OrderMainWidget;
import com.zensaria.raider.main.ui.handler.OrderMainHandler;

public class YiDaoDianOnClickListener extends BaseOnClickListener<OrderMainBo> {

	public YiDaoDianOnClickListener(OrderMainBo bo) {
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
		OrderMainLogic orderMainLogic = new OrderMainLogic();
		OrderMainWidget orderMainWidget = orderMainVo.getWidget();
		// Writes the current page-go value back unchanged; only the page index is reset, to 0, so
		// the Yidaodian list starts again from index 0.
		bo.setPageGoYidaodian(bo.getPageGoYidaodian());
		bo.setPageIndexYidaodian(0);
		bo.setOrderMenuBtnMessage(Strs.YIDAODIAN);
		orderMainWidget.getWeijie().setTextColor(Color.BLACK);
		orderMainWidget.getWeijie_xian().setVisibility(View.GONE);
		orderMainWidget.getYijie().setTextColor(Color.BLACK);
		orderMainWidget.getYijie_xian().setVisibility(View.GONE);
		orderMainWidget.getYidaodian().setTextColor(bo.getActivity().getResources().getColor(R.color.orange_qian));
		orderMainWidget.getYidaodian_xian().setVisibility(View.VISIBLE);
		// initAdapter runs before isStartLoadMore, and both run after bo's menu state and index
		// were updated, so they see the new tab.
		orderMainLogic.initAdapter(bo,orderMainWidget);
		orderMainLogic.isStartLoadMore(bo,orderMainWidget);
	}
}
