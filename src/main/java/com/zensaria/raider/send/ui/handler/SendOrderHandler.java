/*
 * Message handler built around the screen's SendOrderVo, which goes to the BaseHandler
 * constructor.
 */
package com.zensaria.raider.send.ui.handler;

import android.os.Message;

import com.zensaria.raider.common.BaseHandler;
import com.zensaria.raider.send.domain.bo.SendOrderBo;
import com.zensaria.raider.send.domain.vo.SendOrderVo;

public class SendOrderHandler extends BaseHandler<SendOrderVo>{
	
	public SendOrderHandler(SendOrderVo vo){
		super(vo);
	}
	
	@Override
	public void doHandleMessage(Message msg, SendOrderVo vo) {
		// Any message whose obj is not a SendOrderBo makes this cast throw ClassCastException.
		SendOrderBo obj = (SendOrderBo)msg.obj;
		int what = msg.what;
	}

}
