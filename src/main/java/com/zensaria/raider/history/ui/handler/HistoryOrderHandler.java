/*
 * Handles messages for the history-order screen through BaseHandler, which keeps the
 * HistoryOrderVo. Message payloads are cast to HistoryOrderBo, so any other object type in msg.obj
 * throws ClassCastException.
 */
package com.zensaria.raider.history.ui.handler;

import android.os.Message;

import com.zensaria.raider.common.BaseHandler;
import com.zensaria.raider.history.domain.bo.HistoryOrderBo;
import com.zensaria.raider.history.domain.vo.HistoryOrderVo;

public class HistoryOrderHandler extends BaseHandler<HistoryOrderVo>{

	public HistoryOrderHandler(HistoryOrderVo vo) {
		super(vo);
	}

	@Override
	public void doHandleMessage(Message msg, HistoryOrderVo vo) {
		HistoryOrderBo bo = (HistoryOrderBo)msg.obj;
		int what = msg.what;
	}

}
