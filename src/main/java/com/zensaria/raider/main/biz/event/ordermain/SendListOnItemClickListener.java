/*
 * Opens a detail screen for the tapped order in bo's order list. It picks the screen by the
 * order's status and passes the order itself as a serializable extra.
 */
package com.zensaria.raider.main.biz.event.ordermain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zensaria.raider.common.BaseZrcListViewItemClickListener;
import com.zensaria.raider.constance.Ints;
import com.zensaria.raider.main.biz.logic.OrderMainLogic;
import com.zensaria.raider.main.domain.bo.OrderMainBo;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.main.widget.ZrcListView;
import com.zensaria.raider.orderdetail.ui.activity.TakeBookOrderdetailActivity;
import com.zensaria.raider.pharosreceiver.ui.activity.PharosJiedanActivity;

public class SendListOnItemClickListener extends BaseZrcListViewItemClickListener<OrderMainBo> { 

	private OrderMainBo bo;

	public SendListOnItemClickListener(OrderMainBo bo) {
		super(bo);
		
	}
	
	@Override
	public void doItemClick(ZrcListView parent, View view, int position, long id,
			OrderMainBo bo) {
		OrderMainLogic orderMainLogic = new OrderMainLogic();
		// position indexes bo.getOrderList() directly, so it must lie within that list or get
		// throws IndexOutOfBoundsException.
		AdvanceHeaderInfo advanceHeaderInfo = bo.getOrderList().get(position);
		
		// Orders with a null status are ignored, and no screen opens.
		if(advanceHeaderInfo.getOrderStatus()!=null){
			// Only a status equal to STATUS_NORMAL opens TakeBookOrderdetailActivity; every other
			// non-null status opens PharosJiedanActivity.
			if (advanceHeaderInfo.getOrderStatus().equals(Ints.STATUS_NORMAL) && !advanceHeaderInfo.getOrderStatus().equals(Ints.STATUS_CANCEL)&&!advanceHeaderInfo.getOrderStatus().equals(Ints.STATUS_COMPLETED)) {
				Intent intent = new Intent(bo.getActivity(), TakeBookOrderdetailActivity.class);
				Bundle bundle = new Bundle();
				// The receiving screen must read the order back under the key "advanceHeaderInfo".
				bundle.putSerializable("advanceHeaderInfo", advanceHeaderInfo);
				intent.putExtras(bundle);
				// Both branches use request code 101, so the result callback cannot tell the two
				// screens apart by code alone.
				bo.getActivity().startActivityForResult(intent, 101);
			}	else {
				Intent intent = new Intent(bo.getActivity(), PharosJiedanActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("advanceHeaderInfo", advanceHeaderInfo);
				intent.putExtras(bundle);
				bo.getActivity().startActivityForResult(intent, 101);
			}
		}
		
		
	}
}
