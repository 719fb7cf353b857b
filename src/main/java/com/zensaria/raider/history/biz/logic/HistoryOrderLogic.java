/*
 * Builds and wires the history order screen: initVo looks up the views, creates the list adapter
 * over the BO's list and loads the first page, and initEvent attaches the click listeners. The
 * activity must call setContentView before initVo, since the views are found by ID. It must also
 * set the BO's handler before initEvent, which reaches the widget through bo.getHandler().getVo().
 */
package com.zensaria.raider.history.biz.logic;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaria.raider.R;
import com.zensaria.raider.common.BaseLogic;
import com.zensaria.raider.history.biz.event.historyorder.HistoryListOnItemClickListener;
import com.zensaria.raider.history.biz.event.historyorder.TitleTopImgOnClickListener;
import com.zensaria.raider.history.domain.bo.HistoryOrderBo;
import com.zensaria.raider.history.domain.vo.HistoryOrderVo;
import com.zensaria.raider.history.domain.widget.HistoryOrderWidget;
import com.zensaria.raider.history.ui.adapter.HistoryOrderListAdapter;
import com.zensaria.raider.main.service.AdvanceHeaderService;
import com.zensaria.raider.main.widget.ZrcListView;

public class HistoryOrderLogic implements
		BaseLogic<HistoryOrderVo, HistoryOrderBo> {

	/**
	 * 初始化VO
	 */
	@Override
	public HistoryOrderVo initVo(HistoryOrderBo bo) {
		HistoryOrderVo vo = initData(bo);
		
		HistoryOrderWidget widget = new HistoryOrderWidget();
		Activity ativity = bo.getActivity();
		widget.setHistory_list((ZrcListView)ativity.findViewById(R.id.history_list));
		widget.setTitle_top((RelativeLayout)ativity.findViewById(R.id.title_top));
		widget.setTitle_top_img((LinearLayout)ativity.findViewById(R.id.title_top_img));
		widget.setTitle_top_txt((TextView)ativity.findViewById(R.id.title_top_txt));
		
		// The adapter wraps the BO's own list instance, so the clear and addAll in
		// initHistortyOrder show up after notifyDataSetChanged without a new adapter.
		HistoryOrderListAdapter historyOrderListAdapter = new HistoryOrderListAdapter(bo,bo.getHistoryInfos());//设置adapter
		widget.setHistoryOrderListAdapter(historyOrderListAdapter);
		widget.getHistory_list().setAdapter(widget.getHistoryOrderListAdapter());
		
		bo.setPageGo(bo.getPageGo());
		// Paging starts at offset 0, so with the default page size of 10 the first load asks the
		// service for rows 0 to 9.
		bo.setPageIndex(0);
		vo.setWidget(widget);
		
		initHistortyOrder(bo,widget);
		return vo;
	}

	/**
	 * 初始化VO 数据
	 */
	@Override
	public HistoryOrderVo initData(HistoryOrderBo bo) {
		HistoryOrderVo vo = new HistoryOrderVo();
		return vo;
	}
	
	/**
	 * 初始化历史订单列表
	 * @param bo
	 * @param widget
	 */
	public void initHistortyOrder(HistoryOrderBo bo,HistoryOrderWidget widget){
		AdvanceHeaderService service = new AdvanceHeaderService();
		bo.getHistoryInfos().clear();
		// The contents are replaced in place rather than through setHistoryInfos, so the adapter
		// built in initVo keeps pointing at the same list.
		bo.getHistoryInfos().addAll(service.getListOldAdvanceHeaderInfo(bo.getPageGo(), bo.getPageIndex()));
		widget.getHistoryOrderListAdapter().notifyDataSetChanged();
	}


	@Override
	public void initEvent(HistoryOrderBo bo) {
		HistoryOrderVo vo = bo.getHandler().getVo();
		HistoryOrderWidget widget = vo.getWidget();
		ZrcListView history_list = widget.getHistory_list();
		history_list.setOnItemClickListener(new HistoryListOnItemClickListener(bo));
		widget.getTitle_top();
		LinearLayout title_top_img = widget.getTitle_top_img();
		title_top_img.setOnClickListener(new TitleTopImgOnClickListener(bo));
		widget.getTitle_top_txt();
	}

}
