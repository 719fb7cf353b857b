/*
 * Holder for the history screen's views and the list adapter. HistoryOrderLogic.initVo fills it,
 * and the logic and the activity read it through the VO.
 */
package com.zensaria.raider.history.domain.widget;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaria.raider.history.ui.adapter.HistoryOrderListAdapter;
import com.zensaria.raider.main.widget.ZrcListView;

/**
 * 历史订单 widget
 * 
 */
public class HistoryOrderWidget {
	/**
	 * Replaced with a new adapter on every refresh and load-more, so read it through the getter
	 * each time rather than keeping a reference.
	 */
	private HistoryOrderListAdapter historyOrderListAdapter;
	/**
	 * Found by R.id.history_list; the activity also keeps it as listView for pull-to-refresh and
	 * load-more.
	 */
	private ZrcListView history_list;
	/**
	 * 标题
	 */
	private RelativeLayout title_top;
	
	/**
	 * Tapping it finishes the activity through the TitleTopImgOnClickListener attached in
	 * initEvent.
	 */
	private LinearLayout title_top_img;
	
	private TextView title_top_txt;

	/**
	 * 历史订单 Listadapter
	 * @return
	 */
	public HistoryOrderListAdapter getHistoryOrderListAdapter() {
		return historyOrderListAdapter;
	}

	/**
	 * 设置历史订单  Listadapter
	 * @param historyOrderListAdapter
	 */
	public void setHistoryOrderListAdapter(
			HistoryOrderListAdapter historyOrderListAdapter) {
		this.historyOrderListAdapter = historyOrderListAdapter;
	}

	/**
	 * 设置历史订单ListView
	 * @param history_list
	 */
	public void setHistory_list(ZrcListView history_list) {
		this.history_list = history_list;
	}

	/**
	 * 返回历史订单ListView
	 * @return
	 */
	public ZrcListView getHistory_list() {
		return history_list;
	}
	
	/**
	 * 设置标题
	 */
	public void setTitle_top(RelativeLayout title_top) {
		this.title_top = title_top;
	}

	/**
	 * 返回标题信息
	 */
	public RelativeLayout getTitle_top() {
		return title_top;
	}

	/**
	 * 设置标题 图片链接对象
	 */
	public void setTitle_top_img(LinearLayout title_top_img) {
		this.title_top_img = title_top_img;
	}

	/**
	 * 返回标题 图片链接对象
	 */
	public LinearLayout getTitle_top_img() {
		return title_top_img;
	}

	/**
	 * 设置标题 文字链接对象
	 */
	public void setTitle_top_txt(TextView title_top_txt) {
		this.title_top_txt = title_top_txt;
	}

	/**
	 * 返回标题 文字链接对象
	 */
	public TextView getTitle_top_txt() {
		return title_top_txt;
	}
}
