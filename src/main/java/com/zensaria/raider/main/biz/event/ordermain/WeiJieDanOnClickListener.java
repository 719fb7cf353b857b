/*
 * Switches the order screen to the Weijie tab. It records Strs.WEIJIEDAN as bo's menu state,
 * colours the Weijie label orange_qian and shows its underline view, and sets the other labels
 * black with their underlines hidden. It then resets the tab's page index and rebuilds the list
 * adapter and load-more state.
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

public class WeiJieDanOnClickListener extends BaseOnClickListener<OrderMainBo> {

	public WeiJieDanOnClickListener(OrderMainBo bo) {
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
		bo.setOrderMenuBtnMessage(Strs.WEIJIEDAN);
		orderMainWidget.getWeijie().setTextColor(bo.getActivity().getResources().getColor(R.color.orange_qian));
		orderMainWidget.getWeijie_xian().setVisibility(View.VISIBLE);
		orderMainWidget.getYijie().setTextColor(Color.BLACK);
		orderMainWidget.getYijie_xian().setVisibility(View.GONE);
		orderMainWidget.getYidaodian().setTextColor(Color.BLACK);
		orderMainWidget.getYidaodian_xian().setVisibility(View.GONE);
		// Writes the current page-go value back unchanged; only the page index is reset, to 0, so
		// the Weijie list starts again from index 0.
		bo.setPageGoWeijie(bo.getPageGoWeijie());
		bo.setPageIndexWeijie(0);
		// initAdapter runs before isStartLoadMore, and both run after bo's menu state and index
		// were updated, so they see the new tab.
		orderMainLogic.initAdapter(bo,orderMainWidget);
		orderMainLogic.isStartLoadMore(bo,orderMainWidget);
		
	}
}
