/*
 * Shows one order's details on screen. initVo first runs initData, which reads the
 * AdvanceHeaderInfo passed in the activity's intent, reloads it by uid through
 * AdvanceHeaderService and stores it on the bo. initVo then binds the layout's views into a widget
 * holder kept on the vo. initEvent, called later, gets that vo back through the bo's handler, so
 * the handler must already hold it. It copies the stored header's fields into the views, attaches
 * click listeners, and picks the rider rows' visibility and the title text from the distribution
 * and order statuses.
 */
package com.zensaria.raider.pharosreceiver.biz.logic;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaria.raider.R;
import com.zensaria.raider.common.BaseLogic;
import com.zensaria.raider.constance.Ints;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.main.service.AdvanceHeaderService;
import com.zensaria.raider.pharosreceiver.biz.event.pharosjiedan.BtnBeicanOnClickListener;
import com.zensaria.raider.pharosreceiver.biz.event.pharosjiedan.OrderQishouphoneOnClickListener;
import com.zensaria.raider.pharosreceiver.biz.event.pharosjiedan.TitleTopImgOnClickListener;
import com.zensaria.raider.pharosreceiver.domain.bo.PharosJiedanBo;
import com.zensaria.raider.pharosreceiver.domain.vo.PharosJiedanVo;
import com.zensaria.raider.pharosreceiver.domain.widget.PharosJiedanWidget;

/**
 * 订单详情
 *
 */
public class PharosJiedanLogic implements BaseLogic<PharosJiedanVo, PharosJiedanBo> {
	/**
	 * The order of steps matters: initData must run first so the bo holds the reloaded header.
	 * Each view is then looked up by id and cast, so the activity's content view must already
	 * contain these ids with these widget types.
	 */
	@Override
	public PharosJiedanVo initVo(PharosJiedanBo bo) {
		// 首先初始化数据
		PharosJiedanVo vo = this.initData(bo);

		PharosJiedanWidget widget = new PharosJiedanWidget();
		Activity activity = bo.getActivity();
		widget.setBtn_beican((Button) activity.findViewById(R.id.btn_beican));
		widget.setCenter((LinearLayout) activity.findViewById(R.id.center));
		widget.setOrder_adress((TextView) activity.findViewById(R.id.order_adress));
		widget.setOrder_beizhu((TextView) activity.findViewById(R.id.order_beizhu));
		widget.setOrder_no((TextView) activity.findViewById(R.id.order_no));
		widget.setOrder_phone((TextView) activity.findViewById(R.id.order_phone));
		widget.setOrder_price((TextView) activity.findViewById(R.id.order_price));
		widget.setOrder_qishou((TextView) activity.findViewById(R.id.order_qishou));
		widget.setOrder_qishouphone((TextView) activity.findViewById(R.id.order_qishouphone));
		widget.setOrder_sendtime((TextView) activity.findViewById(R.id.order_sendtime));
		widget.setScr((ScrollView) activity.findViewById(R.id.scr));
		widget.setTell_qishou((TextView) activity.findViewById(R.id.tell_qishou));
		widget.setTitle_top((RelativeLayout) activity.findViewById(R.id.title_top));
		widget.setTitle_top_img((LinearLayout) activity.findViewById(R.id.title_top_img));
		widget.setTitle_top_txt((TextView) activity.findViewById(R.id.title_top_txt));
		widget.setOrder_name((TextView) activity.findViewById(R.id.order_name));
		vo.setWidget(widget);
		return vo;
	}
	
	@Override
	public PharosJiedanVo initData(PharosJiedanBo bo) {
		// The vo starts empty; initData only writes to the bo, and the widget is attached
		// afterwards by initVo.
		PharosJiedanVo vo = new PharosJiedanVo();
		
		//取得传过来的值
		AdvanceHeaderInfo ad = (AdvanceHeaderInfo)bo.getActivity().getIntent().getSerializableExtra("advanceHeaderInfo");
		//传给data
		if (ad != null) {
			//查询数据
			AdvanceHeaderInfo advance = new AdvanceHeaderService().getAdvanceHeaderByKey(ad.getUid());
			// Only the uid of the intent extra is used; the header fetched by that key replaces
			// the bo's default empty one. With no extra, the bo keeps its blank header.
			bo.setAdvanceheader(advance);
		}
		
		return vo;
	}

	@Override
	public void initEvent(PharosJiedanBo bo) {
		// The vo is taken from the handler, not from initVo's return value, so the handler must
		// have been given that vo before this runs.
		PharosJiedanVo vo = bo.getHandler().getVo();
		PharosJiedanWidget widget = vo.getWidget();
		
		widget.getOrder_name().setText(bo.getAdvanceheader().getContactPerson());
		
		Button btn_beican = widget.getBtn_beican();
		// The constant goes first in this equals, so a null distribution status just compares
		// false here.
		if (Ints.DELIVERY_ASSIGNMENT_THERIDERHASBEENTOTHESHOP.equals(bo.getAdvanceheader().getDistributionStatus())) {
			btn_beican.setVisibility(View.GONE);
		}
		
		// getOrderStatus() is dereferenced directly, so the header must carry an order status. A
		// completed order gets a gray, black-text button and no click listener. Any other order
		// gets the listener that works on this bo.
		if(bo.getAdvanceheader().getOrderStatus().equals(Ints.STATUS_COMPLETED)){
			widget.getBtn_beican().setBackgroundResource(R.drawable.btn_gray);
			widget.getBtn_beican().setTextColor(Color.BLACK);
		}else{
			btn_beican.setOnClickListener(new BtnBeicanOnClickListener(bo));
		}
		
		LinearLayout center = widget.getCenter();
		
		TextView order_adress = widget.getOrder_adress();
		order_adress.setText(bo.getAdvanceheader().getDeliveryAddress());
		
		TextView order_beizhu = widget.getOrder_beizhu();
		order_beizhu.setText(bo.getAdvanceheader().getDescription());
		
		TextView order_no = widget.getOrder_no();
		order_no.setText(bo.getAdvanceheader().getTakeOrderNo());
		
		TextView order_phone = widget.getOrder_phone();
		order_phone.setText(bo.getAdvanceheader().getContactPhone());
		
		TextView order_price = widget.getOrder_price();
		// String concatenation prefixes the currency sign to the amount's text form, e.g. a value
		// printing as 25.5 shows as ￥25.5.
		order_price.setText("￥"+bo.getAdvanceheader().getOrderTotalAmount());
		
		TextView order_qishou = widget.getOrder_qishou();
		order_qishou.setText(bo.getAdvanceheader().getDistributionUserName());
		
		TextView order_qishouphone = widget.getOrder_qishouphone();
		order_qishouphone.setText(bo.getAdvanceheader().getDistributionPhone());
		
		TextView order_sendtime = widget.getOrder_sendtime();
		// The estimated time is written only when present. Otherwise the view keeps whatever text
		// the layout gave it.
		if(bo.getAdvanceheader().getEstimatedTime() != null){
			order_sendtime.setText(bo.getAdvanceheader().getEstimatedTime());
		}
		
		 ScrollView scr = widget.getScr();
		
		 TextView tell_qishou = widget.getTell_qishou();
		 // Tapping tell_qishou, not the phone number text itself, fires the rider-phone listener
		 // built with this bo.
		 tell_qishou.setOnClickListener(new OrderQishouphoneOnClickListener(bo));
		 
		 RelativeLayout title_top = widget.getTitle_top();
		 
		 LinearLayout title_top_img = widget.getTitle_top_img();
		 title_top_img.setOnClickListener(new TitleTopImgOnClickListener(bo));
		 TextView title_top_txt = widget.getTitle_top_txt();
		 
		//判断是否已经接单
			if(bo.getAdvanceheader().getDistributionStatus()==null || bo.getAdvanceheader().getDistributionStatus().equals("")){
				// A null or empty distribution status means no rider is shown. The rider name, the
				// call button, both label rows and both divider lines are hidden.
				order_qishou.setVisibility(View.GONE);
				tell_qishou.setVisibility(View.GONE);
				// These four views are not in the widget holder, so they are looked up here
				// directly from the activity.
				LinearLayout txt_qishou = (LinearLayout)bo.getActivity().findViewById(R.id.txt_qishou);
				LinearLayout txt_qishouphone = (LinearLayout)bo.getActivity().findViewById(R.id.txt_qishouphone);
				TextView xian_qishou = (TextView)bo.getActivity().findViewById(R.id.xian_qishou);
				TextView xian_qishouphone =  (TextView)bo.getActivity().findViewById(R.id.qishouphone_xian);
				txt_qishou.setVisibility(View.GONE);
				txt_qishouphone.setVisibility(View.GONE);
				xian_qishou.setVisibility(View.GONE);
				xian_qishouphone.setVisibility(View.GONE);
			}
			// The title is decided here. The condition holds when the status is non-empty and not
			// HASBEENASSIGNEDTOTHERIDER, or when the order is neither SURE nor COMPLETED. Example:
			// empty status with order SURE makes both parts false and gives 骑手未接单. Status ACCEPTED
			// makes the first part true and gives 骑手已接单. Any other status passing the test leaves
			// the title unchanged.
			if((bo.getAdvanceheader().getDistributionStatus()!=null 
					&& !bo.getAdvanceheader().getDistributionStatus().equals("") 
					&& !bo.getAdvanceheader().getDistributionStatus().equals(Ints.DELIVERY_ASSIGNMENT_HASBEENASSIGNEDTOTHERIDER))
					|| (!bo.getAdvanceheader().getOrderStatus().equals(Ints.STATUS_SURE) 
					&& !bo.getAdvanceheader().getOrderStatus().equals(Ints.STATUS_COMPLETED))) {
				
				if (Ints.DELIVERY_ASSIGNMENT_ACCEPTED.equals(bo.getAdvanceheader().getDistributionStatus())) {
					widget.getTitle_top_txt().setText("骑手已接单");
				}else if (Ints.DELIVERY_ASSIGNMENT_THERIDERHASBEENTOTHESHOP.equals(bo.getAdvanceheader().getDistributionStatus())) {
					widget.getTitle_top_txt().setText("骑手已到店");
					widget.getBtn_beican().setVisibility(View.GONE);
				}
			}else{
				widget.getTitle_top_txt().setText("骑手未接单");
			}
	}
}
