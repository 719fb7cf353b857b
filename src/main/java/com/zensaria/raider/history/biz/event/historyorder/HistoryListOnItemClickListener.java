/*
 * Item click listener for the history order list. The base class constructor binds it to the
 * shared HistoryOrderBo, and HistoryOrderLogic.initEvent attaches it to the list.
 */
package com.zensaria.raider.history.biz.event.historyorder;

import android.view.View;

import com.zensaria.raider.common.BaseZrcListViewItemClickListener;
import com.zensaria.raider.history.biz.logic.HistoryOrderLogic;
import com.zensaria.raider.history.domain.bo.HistoryOrderBo;
import com.zensaria.raider.main.widget.ZrcListView;

/**
 * 历史 -- 列表项 点击事件
 * 
 */
public class HistoryListOnItemClickListener extends BaseZrcListViewItemClickListener<HistoryOrderBo>{
	
	/**
	 * 构造函数
	 * @param bo
	 */
	public HistoryListOnItemClickListener(HistoryOrderBo bo) {
		super(bo);
	}

	/**
	 *  动作函数
	 */
	@Override
	public void doItemClick(ZrcListView parent, View view, int position, long id, HistoryOrderBo bo) {
		new HistoryOrderLogic();
	}
}
