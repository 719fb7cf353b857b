/*
 * Click listener for the title bar image that closes the history order screen by finishing the
 * activity stored in the shared BO; HistoryOrderLogic.initEvent attaches it to the image.
 */
package com.zensaria.raider.history.biz.event.historyorder;

import android.view.View;

import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.history.domain.bo.HistoryOrderBo;
import com.zensaria.raider.history.domain.vo.HistoryOrderVo;
import com.zensaria.raider.history.ui.handler.HistoryOrderHandler;

/**
 * 历史 -- top 点击事件
 * 
 */
public class TitleTopImgOnClickListener extends BaseOnClickListener<HistoryOrderBo> {

	/**
	 * 构造函数
	 * @param bo
	 */
	public TitleTopImgOnClickListener(HistoryOrderBo bo) {
		super(bo);
	}

	/**
	 *  动作函数
	 */
	@Override
	public void doClick(View view, HistoryOrderBo bo) {
		
		HistoryOrderHandler handler = bo.getHandler();
		
		HistoryOrderVo vo = handler.getVo();
		
		handler.obtainMessage();
		
		vo.getWidget();
		
		// Finishing the activity leads to its onDestroy, which drops any pending refresh or
		// load-more callbacks posted on the handler.
		bo.getActivity().finish();
		
	}
	
}
