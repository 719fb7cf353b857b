/*
 * Adapter for the list of advance order items, read from the Bo's list. Row 0 shows fixed column
 * titles for name, quantity and amount. Every other row shows the item at the same index. Row
 * views are recycled, with their TextViews cached in a Holder kept in the view's tag.
 */
package com.zensaria.raider.orderdetail.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensaria.raider.R;
import com.zensaria.raider.main.domain.pojo.AdvanceItemInfo;
import com.zensaria.raider.orderdetail.domain.bo.TakeBookOrderdetailBo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailListAdapter extends BaseAdapter{
    private List<AdvanceItemInfo> advanceItemInfos = new ArrayList<AdvanceItemInfo>();
	private TakeBookOrderdetailBo bo;
	private LayoutInflater inflater;
	private Context context;

	public OrderDetailListAdapter(Context context, TakeBookOrderdetailBo bo) {
		this.bo = bo;
		this.context = context;
		// The field starts as an empty list, so this branch always runs and the adapter reads the
		// bo's list from then on; getCount follows that list's size.
		if(advanceItemInfos != null){
			advanceItemInfos = bo.getAdvanceItemInfos();
		}
		
		bo.getActivity();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return advanceItemInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return advanceItemInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row is inflated and its three TextViews looked up only once; a recycled
		// convertView gives them back through its tag.
		if (convertView == null) { 
			holder = new Holder();
			convertView = inflater.inflate(R.layout.detail_orderitem, null); 
			holder.ordername = (TextView) convertView.findViewById(R.id.menuname);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.price = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(holder);
		} else { 
			holder = (OrderDetailListAdapter.Holder) convertView.getTag();
		}
		AdvanceItemInfo advanceItemInfo = new AdvanceItemInfo();
		// the first row is the column header
		if (position == 0) {
			holder.ordername.setText("菜名");
			holder.num.setText("数量");
			holder.price.setText("金额");
		} else {
			// Position maps straight onto the list index, so the entry at index 0 sits behind the
			// header row and is never displayed.
			advanceItemInfo = advanceItemInfos.get(position);
			holder.ordername.setText(advanceItemInfo.getMenuItemName());
			holder.num.setText("" + advanceItemInfo.getMenuItemNum());
			// The amount shown is unit price times quantity, with two decimals: a price of 12.5
			// with a quantity of 3 shows ￥37.50.
			holder.price.setText(
					"￥" + new DecimalFormat("0.00").format(advanceItemInfo.getUnitPrice().floatValue() * advanceItemInfo.getMenuItemNum().intValue()));

		}
		return convertView;
	}

	/**
	 * Caches the name, quantity and amount views of one row, so that getView skips findViewById on
	 * reuse.
	 */
	class Holder {
		TextView ordername, num, price;
	}

}
