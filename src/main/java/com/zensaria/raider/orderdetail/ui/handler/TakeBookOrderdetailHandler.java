/*
 * Handler for the order-detail screen that hands its Vo to BaseHandler; doHandleMessage casts
 * msg.obj to the Bo and reads msg.what as the message type.
 */
package com.zensaria.raider.orderdetail.ui.handler;

import android.os.Message;

import com.zensaria.raider.common.BaseHandler;
import com.zensaria.raider.orderdetail.domain.bo.TakeBookOrderdetailBo;
import com.zensaria.raider.orderdetail.domain.vo.TakeBookOrderdetailVo;

public class TakeBookOrderdetailHandler extends BaseHandler<TakeBookOrderdetailVo> {

	public TakeBookOrderdetailHandler(TakeBookOrderdetailVo vo) {
		super(vo);
	}

	@Override
	public void doHandleMessage(Message msg, TakeBookOrderdetailVo vo) {
		// msg.obj must hold a TakeBookOrderdetailBo, or this cast throws ClassCastException.
		TakeBookOrderdetailBo bo  = (TakeBookOrderdetailBo) msg.obj;
		int type = msg.what;
	}

}
