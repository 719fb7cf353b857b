/*
 * Handles messages for the PharosJiedan screen, receiving its Vo from BaseHandler; it reads
 * msg.obj as a PharosJiedanBo and takes msg.what, but takes no action on either.
 */
package com.zensaria.raider.pharosreceiver.ui.handler;

import android.os.Message;

import com.zensaria.raider.common.BaseHandler;
import com.zensaria.raider.pharosreceiver.domain.bo.PharosJiedanBo;
import com.zensaria.raider.pharosreceiver.domain.vo.PharosJiedanVo;

public class PharosJiedanHandler extends BaseHandler<PharosJiedanVo>{

	public PharosJiedanHandler(PharosJiedanVo vo) {
		super(vo);
	}

	@Override
	public void doHandleMessage(Message msg, PharosJiedanVo vo) {
		
		// Throws ClassCastException if a sender puts any non-null object other than a
		// PharosJiedanBo in obj.
		PharosJiedanBo bo = (PharosJiedanBo)msg.obj;
        int what = msg.what;

	}
	
	

}
