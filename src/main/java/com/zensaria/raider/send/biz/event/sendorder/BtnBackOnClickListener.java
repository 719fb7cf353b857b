/*
 * Handles the back button on the send-order screen by opening OrderMainActivity and finishing the
 * current activity. Before that it reads the handler, Vo and widget from the Bo and obtains a
 * message.
 */
package com.zensaria.raider.send.biz.event.sendorder;

import android.content.Intent;
import android.view.View;

import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.main.ui.activity.OrderMainActivity;
import com.zensaria.raider.send.domain.bo.SendOrderBo;
import com.zensaria.raider.send.domain.vo.SendOrderVo;
import com.zensaria.raider.send.ui.handler.SendOrderHandler;

public class BtnBackOnClickListener extends BaseOnClickListener<SendOrderBo>{

	public BtnBackOnClickListener(SendOrderBo bo) {super(bo);}

	@Override
	public void doClick(View view, SendOrderBo bo) {
		
		SendOrderHandler handler = bo.getHandler();
		SendOrderVo vo = handler.getVo();
		handler.obtainMessage();
		vo.getWidget();
		
		Intent intent=new Intent(bo.getActivity(),OrderMainActivity.class);
		bo.getActivity().startActivity(intent);
		// Finishing after the start removes this screen from the back stack, so Back from the
		// order list does not return here.
		bo.getActivity().finish();	
		
	}

}
