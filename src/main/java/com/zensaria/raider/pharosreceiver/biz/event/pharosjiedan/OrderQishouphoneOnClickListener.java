/*
 * Opens the phone dialer with the delivery phone number from the advance header filled in.
 * ACTION_DIAL only shows the number and places no call.
 */
package com.zensaria.raider.pharosreceiver.biz.event.pharosjiedan;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.pharosreceiver.domain.bo.PharosJiedanBo;
import com.zensaria.raider.pharosreceiver.domain.vo.PharosJiedanVo;
import com.zensaria.raider.pharosreceiver.ui.handler.PharosJiedanHandler;

public class OrderQishouphoneOnClickListener extends BaseOnClickListener<PharosJiedanBo> {
	public OrderQishouphoneOnClickListener(PharosJiedanBo bo) {
		super(bo);
	
	}
	@Override
	public void doClick(View v, PharosJiedanBo bo) {
		PharosJiedanHandler handler = bo.getHandler();
		PharosJiedanVo vo = handler.getVo();
	    handler.obtainMessage();
		vo.getWidget();
		// The number is appended to the tel: scheme exactly as stored.
		Uri uri=Uri.parse("tel:" + bo.getAdvanceheader().getDistributionPhone());    
		Intent intent=new Intent(Intent.ACTION_DIAL,uri);    
		bo.getActivity().startActivity(intent);    		
	}
}
