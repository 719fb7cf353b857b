/*
 * Screen that shows the history order list with pull-to-refresh and paged load-more. onCreate sets
 * the layout, then lets HistoryOrderLogic build the VO and load the first page. It creates the
 * handler over that VO and stores it in the BO, and only then attaches the listeners. refresh and
 * loadMore post their work on the handler after a delay, and onDestroy clears those pending posts.
 */
package com.zensaria.raider.history.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.zensaria.raider.R;
import com.zensaria.raider.history.biz.logic.HistoryOrderLogic;
import com.zensaria.raider.history.domain.bo.HistoryOrderBo;
import com.zensaria.raider.history.domain.vo.HistoryOrderVo;
import com.zensaria.raider.history.ui.adapter.HistoryOrderListAdapter;
import com.zensaria.raider.history.ui.handler.HistoryOrderHandler;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.main.service.AdvanceHeaderService;
import com.zensaria.raider.main.widget.SimpleFooter;
import com.zensaria.raider.main.widget.SimpleHeader;
import com.zensaria.raider.main.widget.ZrcListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史订单 Activity
 * 
 */
public class HistoryOrderActivity extends Activity {
	/**
	 * VO
	 */
	private HistoryOrderVo vo = null;

	/**
	 * BO
	 */
	private HistoryOrderBo bo = null;
	/**
	 * Handler
	 */
	private HistoryOrderHandler handler = null;
	/**
	 * 临时列表数据
	 */
	private List<AdvanceHeaderInfo> orderInfoList = new ArrayList<AdvanceHeaderInfo>();
	/**
	 * 历史订单列表 logic
	 */
	private HistoryOrderLogic logic;
	/**
	 * 历史订单列表控件
	 */
	private ZrcListView listView= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置界面
		setContentView(R.layout.history_order);
		
		//初始化BO
		bo = new HistoryOrderBo();
		//设置Activity
		bo.setActivity(this);
		//初始化 logic
		logic = new HistoryOrderLogic();
		
		// initVo runs before the handler exists, so it must not use bo.getHandler(); initEvent
		// below does use it and therefore comes after setHandler.
		vo = logic.initVo(bo);
		//设置handler
		handler = new HistoryOrderHandler(vo);
		//设置BO的handler
		bo.setHandler(handler);
		//设置listView
		listView = vo.getWidget().getHistory_list();
		//初始化事件
		logic.initEvent(bo);
		//初始化列表控件
		initZrcList(listView);
	}
	
	/**
	 * zrc初始化
	 */
	private void initZrcList(ZrcListView listView){
		SimpleHeader header = new SimpleHeader(this);
		SimpleFooter footer = new SimpleFooter(this);
		
		header.setTextColor(Color.GRAY);
		header.setCircleColor(Color.GRAY);
		footer.setCircleColor(Color.GRAY);

		listView.setHeadable(header);
		listView.setFootable(footer);
		//未加载完全部数据时显示加载更多
		if(bo.getHistoryInfos().size() < new AdvanceHeaderService().getListOldAdvanceHeaderInfoSize()){
			// Load-more is started only when fewer rows are loaded than the service reports in
			// total, e.g. 10 of 25.
			listView.startLoadMore();
		}
		
		listView.setItemAnimForTopIn(R.anim.topitem_in);
		
		listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
       

		listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				refresh();
			}
		});
		
		//这句话，开启上拉加载更多
		listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				loadMore();
			}
		});

	}

	/**
	 * 刷新列表
	 */
	private void refresh(){
		// Runs after 10000 ms and reloads the first page from offset 0, replacing both the BO's
		// list and the adapter.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				bo.setPageGo(bo.getPageGo());
				bo.setPageIndex(0);
				AdvanceHeaderService service = new AdvanceHeaderService();
				orderInfoList = service.getListOldAdvanceHeaderInfo(bo.getPageGo(),bo.getPageIndex());
				//清空之前的列表
				if(bo.getHistoryInfos() != null && bo.getHistoryInfos().size() > 0){
					bo.getHistoryInfos().clear();
				}
				//将当前临时列表的数据放入bo值中
				if(orderInfoList != null){
					// This replaces the BO's list reference, so a new adapter is built over it;
					// the old adapter would still show the cleared list.
					bo.setHistoryInfos(orderInfoList);
					//设置adapter
					vo.getWidget().setHistoryOrderListAdapter(new HistoryOrderListAdapter(bo,bo.getHistoryInfos()));
					//设置适配器
					vo.getWidget().getHistory_list().setAdapter(vo.getWidget().getHistoryOrderListAdapter());
					vo.getWidget().getHistory_list().setRefreshSuccess("刷新成功");
					vo.getWidget().getHistoryOrderListAdapter().notifyDataSetChanged();
					vo.getWidget().getHistoryOrderListAdapter().notifyDataSetChanged();
					//判断页数,超过分页量则显示加载更多
					if(service.getListOldAdvanceHeaderInfoSize() >= bo.getPageGo()){
						// When the total is at least one page, e.g. 25 rows against a page size of
						// 10, a gray footer is set and load-more restarts. Otherwise a white
						// footer is set without starting it.
						vo.getWidget().getHistory_list().setRefreshSuccess("刷新成功");
						SimpleFooter footer = new SimpleFooter(bo.getActivity());
						footer.setCircleColor(Color.GRAY);
						listView.setFootable(footer);
						listView.startLoadMore();
						
					}else{
						SimpleFooter footer = new SimpleFooter(bo.getActivity());
						footer.setCircleColor(Color.WHITE);
						listView.setFootable(footer);
					}
				}else{
					// Reached only when the service returns null; the old rows were already
					// cleared above.
					listView.setRefreshFail("刷新失败");
				}
			}
		}, 10000);
	}
	
	/**
	 * Fetches the next page 5000 ms after the load-more gesture and appends it to the BO's list.
	 */
	private void loadMore(){
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				//将pageIndex加上10
				int pageIndex = bo.getPageIndex();
				// The offset advances by one page before the check, e.g. from 0 to 10, so the
				// fetch below reads rows 10 to 19.
				bo.setPageIndex(pageIndex+bo.getPageGo());
				bo.setPageGo(bo.getPageGo());
				//判断分页展示
				if(bo.getHistoryInfos().size() < new AdvanceHeaderService().getListOldAdvanceHeaderInfoSize()){
					//分页取出10条之后的数据
					orderInfoList = new AdvanceHeaderService().getListOldAdvanceHeaderInfo(bo.getPageGo(),bo.getPageIndex());
					//将数据增加到历史列表的最后面
					bo.getHistoryInfos().addAll(orderInfoList);
					// the new adapter would show the list from the top again, so the first row shown is kept
					int first = listView.getFirstVisiblePosition();
					//重新设置适配器
					vo.getWidget().setHistoryOrderListAdapter(new HistoryOrderListAdapter(bo,bo.getHistoryInfos()));
					//设置适配器
					vo.getWidget().getHistory_list().setAdapter(vo.getWidget().getHistoryOrderListAdapter());
					listView.setSelection(first);
					//刷新列表
					vo.getWidget().getHistoryOrderListAdapter().notifyDataSetChanged();
					listView.setLoadMoreSuccess();
				}else{
					// Reached once all rows are loaded, e.g. 25 of 25 after pages of 10, 10 and 5;
					// load-more is then stopped.
					vo.getWidget().getHistory_list().setRefreshFail("已无更多数据");
					listView.stopLoadMore();
				}
				
			}
		}, 5000);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Passing null removes every pending callback and message, so a delayed refresh or
		// loadMore cannot run against a destroyed screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
}
