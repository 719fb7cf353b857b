/*
 * Backs a list view of orders, taking the layout inflater and the order list from the OrderMainBo
 * it is given. getView inflates order_main_list_item rows and keeps their child views in a Holder
 * set as the row's tag, so recycled rows skip the lookups. The icon shown and the visible fields
 * are chosen from bo.getOrderMenuBtnMessage(), read again for every row and compared with four
 * Strs constants. setOrderInfoList swaps the backing list that getCount, getItem and getView all
 * read.
 */
package com.zensaria.raider.main.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaria.raider.R;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.main.domain.bo.OrderMainBo;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderMainListAdapter extends BaseAdapter{
	

	private OrderMainBo bo ;
	private List<AdvanceHeaderInfo> orderInfoList = new ArrayList<AdvanceHeaderInfo>();
	private LayoutInflater inflater ;
	ImageView list_item_icon ;
	private TextView surrender_documents_time , order_no , qishou_name , order_canal ;
	
	

	
	
	
	
	/**
	 * getView takes the menu value from bo each time, not from this parameter. The list from
	 * bo.getOrderList() replaces the empty default, so a null result there makes getCount throw.
	 */
	public OrderMainListAdapter(OrderMainBo bo , String OrderMenuBtnMessage ) {
		super();
		this.bo  =  bo ;
		this.inflater = (LayoutInflater)bo.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.orderInfoList = bo.getOrderList() ;
	}

	public List<AdvanceHeaderInfo> getOrderInfoList() {
		return orderInfoList;
	}
	/**
	 * Only the reference is replaced; the list view picks up the new rows the next time it asks
	 * for the count and the views.
	 */
	public void setOrderInfoList(List<AdvanceHeaderInfo> orderInfoList) {
		this.orderInfoList = orderInfoList;
	}

	@Override
	public int getCount() {
		return orderInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdvanceHeaderInfo info = orderInfoList.get(position) ;
		Holder holder ;
		// A new row is inflated only when there is no view to recycle; a recycled row already
		// carries its Holder in its tag.
		if(convertView==null){
			holder = new Holder();
			convertView = inflater.inflate(R.layout.order_main_list_item, null);
			holder.list_item_icon =  (ImageView)convertView.findViewById(R.id.list_item_icon) ;
			holder.order_no =  (TextView)convertView.findViewById(R.id.order_no);
			holder.order_price =  (TextView)convertView.findViewById(R.id.order_price);
			holder.order_adress =  (TextView)convertView.findViewById(R.id.order_adress);
			holder.order_time = (TextView)convertView.findViewById(R.id.order_time);
			holder.order_channel= (TextView) convertView.findViewById(R.id.order_channel) ;
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		//未接单  // 已接单 // {已到店} // {待处理}
		if(bo.getOrderMenuBtnMessage().equals(Strs.WEIJIEDAN)){
			holder.order_price.setVisibility(View.VISIBLE);
			holder.order_channel.setVisibility(View.VISIBLE);
			holder.order_time.setVisibility(View.GONE);
			holder.list_item_icon.setImageResource(R.drawable.weijiedan);
			holder.order_no.setText("订单号: "+info.getTakeOrderNo());
			holder.order_price.setText("订单金额: "+info.getOrderTotalAmount());
			holder.order_adress.setText("送餐地址: "+info.getDeliveryAddress());
			holder.order_channel.setText("下单渠道:"+info.getChannelName()) ;
		}else if(bo.getOrderMenuBtnMessage().equals(Strs.YIJIEDAN)){
			holder.order_price.setVisibility(View.VISIBLE);
			holder.order_channel.setVisibility(View.VISIBLE);
			holder.order_time.setVisibility(View.GONE);
			holder.list_item_icon.setImageResource(R.drawable.yijiedan);
			holder.order_no.setText("订单号: "+info.getTakeOrderNo());
			holder.order_price.setText("订单金额: "+info.getOrderTotalAmount());
			holder.order_adress.setText("送餐地址: "+info.getDeliveryAddress());
			holder.order_channel.setText("下单渠道:"+info.getChannelName()) ;
			
		}else if(bo.getOrderMenuBtnMessage().equals(Strs.YIDAODIAN)){
			holder.order_price.setVisibility(View.VISIBLE);
			holder.order_channel.setVisibility(View.VISIBLE);
			holder.order_time.setVisibility(View.GONE);
			holder.list_item_icon.setImageResource(R.drawable.yidaodian);
			holder.order_no.setText("订单号: "+info.getTakeOrderNo());
			holder.order_price.setVisibility(View.VISIBLE);
			holder.order_price.setText("订单金额: "+info.getOrderTotalAmount());
			holder.order_adress.setText("送餐地址: "+info.getDeliveryAddress());
			holder.order_channel.setText("下单渠道:"+info.getChannelName()) ;
		}else if(bo.getOrderMenuBtnMessage().equals(Strs.DAICHULI)){  // 订单号  送餐地址  下单时间
			holder.list_item_icon.setImageResource(R.drawable.wait_affirm_icon);
			holder.order_price.setVisibility(View.GONE);
			holder.order_time.setVisibility(View.VISIBLE);
			holder.order_channel.setVisibility(View.GONE);
			holder.order_no.setText("订单号: "+info.getTakeOrderNo());
			holder.order_adress.setText("送餐地址: "+info.getDeliveryAddress());
			holder.order_time.setText("下单时间: "+new SimpleDateFormat(Strs.Y_M_D_H_M).format(info.getCreateDate()));
		}
		
		
		return convertView;
	}
	
	/**
	 * Caches the child views of one inflated row.
	 */
	class Holder {
		ImageView list_item_icon ;
		TextView order_no , order_price , order_adress , order_time , order_channel ;
	}

}
