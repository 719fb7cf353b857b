/*
 * Binds history orders (AdvanceHeaderInfo) into the rows of a list view. The constructor takes its
 * inflater from the bo's activity and keeps the caller's order list. getView reuses recycled rows
 * through a Holder stored as the row tag. It then picks an icon and a time label from the order
 * status and the distribution status, and fills in the channel and order number.
 */
package com.zensaria.raider.history.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaria.raider.R;
import com.zensaria.raider.constance.Ints;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.history.domain.bo.HistoryOrderBo;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryOrderListAdapter extends BaseAdapter {
	ImageView list_item_icon;
	private HistoryOrderBo bo;
	private LayoutInflater inflater;
	private List<AdvanceHeaderInfo> orderInfoList = new ArrayList<AdvanceHeaderInfo>();;
	private TextView order_no;    
	private TextView surrender_documents_time;
	private TextView qishou_name;
	private TextView order_canal;
	
	public HistoryOrderListAdapter(HistoryOrderBo bo,List<AdvanceHeaderInfo> orderList){
		this.bo = bo;
		// bo.getActivity() must already return a live activity when the adapter is built, because
		// the inflater is taken from it here.
		inflater = (LayoutInflater) bo.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The list reference is stored as it is, so later changes the caller makes to that list
		// are what getCount and getView read.
		this.orderInfoList = orderList;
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
		// The id is just the position, so an id names a different order whenever the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		AdvanceHeaderInfo info = orderInfoList.get(position);
		// A row is inflated and its child views looked up only when the list view offers no
		// recycled view. Otherwise the cached Holder comes back from the tag, so every field shown
		// below must be set again on each bind.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(
					R.layout.order_main_list_item, null);
			holder.list_item_icon = (ImageView) convertView
					.findViewById(R.id.list_item_icon);
			holder.order_no = (TextView) convertView
					.findViewById(R.id.order_no);
			holder.order_price = (TextView) convertView
					.findViewById(R.id.order_price);
			holder.order_time = (TextView) convertView
					.findViewById(R.id.order_time);
			holder.order_channel = (TextView) convertView
					.findViewById(R.id.order_channel);
			holder.order_adress = (TextView)convertView.findViewById(R.id.order_adress);
			
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView
					.getTag();
		}

		// Both checks call equals on the order status, so a null order status throws here; a null
		// distribution status matches no branch.
		if(info.getOrderStatus().equals(Ints.STATUS_SURE)&& Ints.DELIVERY_ASSIGNMENT_DISTRIBUTIONISCOMPLETED.equals(info.getDistributionStatus())){
			holder.list_item_icon.setImageResource(R.drawable.complete_icon);
			holder.order_time.setText("完成时间: "+new SimpleDateFormat(Strs.Y_M_D_H_M).format(info.getModifyDate()));
		}else if(info.getOrderStatus().equals(Ints.STATUS_SURE)&& Ints.DELIVERY_ASSIGNMENT_CANCELTHEDISTRIBUTIONLIST.equals(info.getDistributionStatus())){
			holder.list_item_icon.setImageResource(R.drawable.cancel_icon);
			holder.order_time.setText("取消时间: "+new SimpleDateFormat(Strs.Y_M_D_H_M).format(info.getModifyDate()));
		}

		// This block runs after the one above and overwrites its icon and text whenever a branch
		// here matches. A status pair matching no branch clears the recycled row's icon and time.
		if (info.getDistributionStatus()!=null &&info.getDistributionStatus().equals(Ints.DELIVERY_ASSIGNMENT_DISTRIBUTIONISCOMPLETED)){
			holder.list_item_icon.setImageResource(R.drawable.complete_icon);
			holder.order_time.setText("完成时间: "+new SimpleDateFormat(Strs.Y_M_D_H_M).format(info.getModifyDate()));
		}else if((info.getOrderStatus().equals(Ints.STATUS_SURE) || info.getOrderStatus().equals(Ints.STATUS_NORMAL))  && Ints.DELIVERY_ASSIGNMENT_CANCELTHEDISTRIBUTIONLIST.equals(info.getDistributionStatus()) ){
			holder.list_item_icon.setImageResource(R.drawable.cancel_icon);
			holder.order_time.setText("取消时间: "+new SimpleDateFormat(Strs.Y_M_D_H_M).format(info.getModifyDate()));
		}else if(info.getOrderStatus().equals(Ints.STATUS_CANCEL)){
			holder.list_item_icon.setImageResource(R.drawable.cancel_icon);
			holder.order_time.setText("取消时间: "+new SimpleDateFormat(Strs.Y_M_D_H_M).format(info.getModifyDate()));
		}else if(info.getOrderStatus().equals(Ints.STATUS_TIMEOUT)){
			// A timed-out order gets its own overtime icon but keeps the same cancel-time label as
			// cancelled orders.
			holder.list_item_icon.setImageResource(R.drawable.overtime_icon);
			holder.order_time.setText("取消时间: "+new SimpleDateFormat(Strs.Y_M_D_H_M).format(info.getModifyDate()));
		}else{
			holder.list_item_icon.setImageDrawable(null);
			holder.order_time.setText("");
		}

		holder.order_channel.setText("下单渠道: " + info.getChannelName());
		// The row layout also holds address and price views. This list hides both and shows time
		// and channel on every bind, so a recycled row never keeps stale visibility.
		holder.order_time.setVisibility(View.VISIBLE);
		holder.order_adress.setVisibility(View.GONE);
		holder.order_price.setVisibility(View.GONE);
		holder.order_no.setText("订单号: " + info.getTakeOrderNo());
		holder.order_channel.setVisibility(View.VISIBLE);

		return convertView;
	}
	
	/**
	 * Caches one inflated row's child views, so findViewById runs only once per row rather than on
	 * every scroll.
	 */
	class Holder {
		ImageView list_item_icon;
		TextView order_no;
		TextView order_price;
		TextView order_time;
		TextView order_channel;
		TextView order_adress	;
	}

}
