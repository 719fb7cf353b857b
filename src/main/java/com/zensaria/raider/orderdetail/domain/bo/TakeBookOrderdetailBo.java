/*
 * Holds the state shared across one order-detail screen: its activity, its handler, the order
 * header and the order's item list. The logic fills the header and items, and the same bo is
 * handed to the list adapter and every click listener.
 */
package com.zensaria.raider.orderdetail.domain.bo;

import com.zensaria.raider.common.BaseBo;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.main.domain.pojo.AdvanceItemInfo;
import com.zensaria.raider.orderdetail.ui.activity.TakeBookOrderdetailActivity;
import com.zensaria.raider.orderdetail.ui.handler.TakeBookOrderdetailHandler;

import java.util.ArrayList;
import java.util.List;

public class TakeBookOrderdetailBo implements BaseBo {

	private TakeBookOrderdetailActivity activity;

	/**
	 * initEvent gets the vo, and through it the widget holder, from this handler.
	 */
	private TakeBookOrderdetailHandler handler;

	// 订单
	private AdvanceHeaderInfo advanceHeaderInfo;

	// 订单项
	private List<AdvanceItemInfo> advanceItemInfos = new ArrayList<AdvanceItemInfo>();

	/**
	 * Returns the live list; initData clears and refills this same instance in place.
	 */
	public List<AdvanceItemInfo> getAdvanceItemInfos() {
		return advanceItemInfos;
	}

	public void setAdvanceItemInfos(List<AdvanceItemInfo> advanceItemInfos) {
		this.advanceItemInfos = advanceItemInfos;
	}

	public AdvanceHeaderInfo getAdvanceHeaderInfo() {
		return advanceHeaderInfo;
	}

	/**
	 * initData may store null here when the lookup finds no order.
	 */
	public void setAdvanceHeaderInfo(AdvanceHeaderInfo advanceHeaderInfo) {
		this.advanceHeaderInfo = advanceHeaderInfo;
	}

	public TakeBookOrderdetailActivity getActivity() {
		return activity;
	}

	public void setActivity(TakeBookOrderdetailActivity activity) {
		this.activity = activity;
	}

	public TakeBookOrderdetailHandler getHandler() {
		return handler;
	}

	public void setHandler(TakeBookOrderdetailHandler handler) {
		this.handler = handler;
	}

}
