/*
 * Closes the take/book order detail screen when its title bar image is tapped: it performs the
 * same handler and Vo lookups as the other listeners, then finishes the bo's activity.
 */
package com.zensaria.raider.orderdetail.biz.event.takebookorderdetail;

import android.view.View;

import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.orderdetail.domain.bo.TakeBookOrderdetailBo;
import com.zensaria.raider.orderdetail.domain.vo.TakeBookOrderdetailVo;
import com.zensaria.raider.orderdetail.ui.handler.TakeBookOrderdetailHandler;

public class TitleTopImgOnClickListener extends BaseOnClickListener<TakeBookOrderdetailBo> {

	public TitleTopImgOnClickListener(TakeBookOrderdetailBo _bo) {
		super(_bo);
	}

	@Override
	public void doClick(View v,TakeBookOrderdetailBo _bo) {
		TakeBookOrderdetailHandler _handler = _bo.getHandler();
		TakeBookOrderdetailVo _vo = _handler.getVo();	
		_handler.obtainMessage();
		_vo.getWidget();
		// Finishing sends no ACTION_REFRESH broadcast and persists nothing, so the order's state
		// is left as it was.
		_bo.getActivity().finish();	
	}

}
