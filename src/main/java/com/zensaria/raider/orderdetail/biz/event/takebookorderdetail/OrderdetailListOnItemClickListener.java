/*
 * Reacts to a tap on an item in the take/book order detail list by fetching the bo's handler,
 * asking it for a message and reading the Vo's widget; nothing in the method depends on which row
 * was tapped, and it neither changes order data nor leaves the screen.
 */
package com.zensaria.raider.orderdetail.biz.event.takebookorderdetail;

import android.view.View;
import android.widget.AdapterView;

import com.zensaria.raider.common.BaseOnItemClickListener;
import com.zensaria.raider.orderdetail.domain.bo.TakeBookOrderdetailBo;
import com.zensaria.raider.orderdetail.domain.vo.TakeBookOrderdetailVo;
import com.zensaria.raider.orderdetail.ui.handler.TakeBookOrderdetailHandler;

public class OrderdetailListOnItemClickListener extends BaseOnItemClickListener<TakeBookOrderdetailBo> {

	public OrderdetailListOnItemClickListener(TakeBookOrderdetailBo _bo) {
		super(_bo);
	}

	@Override
	public void doItemClick(AdapterView<?> parent,View view, int position,long id,TakeBookOrderdetailBo _bo) {
		TakeBookOrderdetailHandler _handler = _bo.getHandler();
		TakeBookOrderdetailVo _vo = _handler.getVo();	
		_handler.obtainMessage();
		_vo.getWidget();
	}

}
