/*
 * Closes the current activity when the title-bar image is clicked, going back to the screen
 * beneath it in the back stack.
 */
package com.zensaria.raider.pharosreceiver.biz.event.pharosjiedan;

import android.view.View;

import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.pharosreceiver.domain.bo.PharosJiedanBo;
import com.zensaria.raider.pharosreceiver.domain.vo.PharosJiedanVo;
import com.zensaria.raider.pharosreceiver.ui.handler.PharosJiedanHandler;

public class TitleTopImgOnClickListener extends
		BaseOnClickListener<PharosJiedanBo> {

	public TitleTopImgOnClickListener(PharosJiedanBo bo) {
		super(bo);
	}
	@Override
	public void doClick(View v, PharosJiedanBo bo) {
		PharosJiedanHandler handler = bo.getHandler();
		PharosJiedanVo vo = handler.getVo();
	    handler.obtainMessage();
		vo.getWidget();
		bo.getActivity().finish();
	}

}
