/*
 * Shared state for the history order screen: the rows shown in the list, the activity, its
 * handler, and the paging offset and size. The logic, the listeners and the activity all read and
 * change this one instance.
 */
package com.zensaria.raider.history.domain.bo;

import com.zensaria.raider.common.BaseBo;
import com.zensaria.raider.history.ui.activity.HistoryOrderActivity;
import com.zensaria.raider.history.ui.handler.HistoryOrderHandler;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史订单 BO
 * 
 */
public class HistoryOrderBo implements BaseBo{
	/**
	 * 历史订单列表ListView的值
	 */
	private List<AdvanceHeaderInfo> historyInfos = new ArrayList<AdvanceHeaderInfo>();
	/**
	 * 历史订单 Activity 实例
	 */
	private HistoryOrderActivity activity;
	/**
	 * 历史订单 Handler 实例
	 */
	private HistoryOrderHandler handler;
	
	/**
	 * 分页的起始位置
	 */
	private int pageIndex = 0;
	/**
	 * 分页的每页条数
	 */
	private int pageGo = 10;

	/**
	 * 返回历史订单列表ListView的值
	 * @return
	 */
	public List<AdvanceHeaderInfo> getHistoryInfos() {
		// Adapters are built over this exact list, so in-place changes reach them after
		// notifyDataSetChanged.
		return historyInfos;
	}

	/**
	 * 设置历史订单列表ListView的值
	 */
	public void setHistoryInfos(List<AdvanceHeaderInfo> historyInfos) {
		// An adapter built over the old list does not see the new one, which is why refresh builds
		// a fresh adapter right after calling this.
		this.historyInfos = historyInfos;
	}

	/**
	 * 返回历史订单Activity
	 * @return
	 */
	public HistoryOrderActivity getActivity() {
		return activity;
	}

	/**
	 * 设置历史订单Activity
	 */
	public void setActivity(HistoryOrderActivity activity) {
		this.activity = activity;
	}

	/**
	 * 返回历史订单Handler
	 * @return
	 */
	public HistoryOrderHandler getHandler() {
		return handler;
	}

	/**
	 * 设置历史订单Handler
	 */
	public void setHandler(HistoryOrderHandler handler) {
		this.handler = handler;
	}

	/**
	 * 返回分页的起始位置
	 * @return
	 */
	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * 设置分页的起始位置
	 */
	public void setPageIndex(int pageIndex) {
		// Reset to 0 on init and on refresh, and advanced by pageGo in loadMore, e.g. 0, 10, 20.
		this.pageIndex = pageIndex;
	}

	/**
	 * 返回分页的每页条数
	 * @return
	 */
	public int getPageGo() {
		return pageGo;
	}

	/**
	 * 设置分页的每页条数
	 */
	public void setPageGo(int pageGo) {
		this.pageGo = pageGo;
	}

	
}
