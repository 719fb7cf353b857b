/*
 * Shows one take-out order on the order-detail screen: it loads the order header and its items
 * into the shared bo, binds the screen's views into a widget holder, then fills them and attaches
 * click listeners. initVo calls initData first, which reads the header passed in the intent,
 * reloads it by uid, and refills bo's item list behind an empty placeholder at index 0. When no
 * header or no real items are found, initData shows a toast and finishes the activity, and both
 * initVo and initEvent then return early. initEvent reads the widget back through the vo held by
 * bo's handler, so it depends on initVo's vo having reached that handler first. The order status
 * decides the title, the image's visibility and the two bottom button labels.
 */
package com.zensaria.raider.orderdetail.biz.logic;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrilio.core.base.util.DateUtil;
import com.zensaria.raider.R;
import com.zensaria.raider.common.BaseLogic;
import com.zensaria.raider.constance.Ints;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.main.domain.pojo.AdvanceItemInfo;
import com.zensaria.raider.main.service.AdvanceHeaderService;
import com.zensaria.raider.main.service.AdvanceItemService;
import com.zensaria.raider.orderdetail.biz.event.takebookorderdetail.DetailCancelorderOnClickListener;
import com.zensaria.raider.orderdetail.biz.event.takebookorderdetail.DetailSureorderOnClickListener;
import com.zensaria.raider.orderdetail.biz.event.takebookorderdetail.OrderdetailListOnItemClickListener;
import com.zensaria.raider.orderdetail.biz.event.takebookorderdetail.TitleTopImgOnClickListener;
import com.zensaria.raider.orderdetail.domain.bo.TakeBookOrderdetailBo;
import com.zensaria.raider.orderdetail.domain.vo.TakeBookOrderdetailVo;
import com.zensaria.raider.orderdetail.domain.widget.TakeBookOrderdetailWidget;
import com.zensaria.raider.orderdetail.ui.adapter.OrderDetailListAdapter;

import java.text.DecimalFormat;

public class TakeBookOrderdetailLogic implements
		BaseLogic<TakeBookOrderdetailVo, TakeBookOrderdetailBo> {

	/**
	 * The pattern "0.00" always prints exactly two decimals, so 12.5 becomes "12.50"; both
	 * count_money and subotal_money are formatted with it.
	 */
	DecimalFormat dfMoney = new DecimalFormat("0.00");

	/**
	 * Loads the data first, then binds every view into a new widget holder, wires the item list to
	 * its adapter and sets the title, buttons and rider views by order status; the returned vo
	 * carries that holder.
	 */
	@Override
	public TakeBookOrderdetailVo initVo(TakeBookOrderdetailBo bo) {

		// 获取数据
		TakeBookOrderdetailVo vo = initData(bo);
		// 找不到数据时页面已关闭
		if (bo.getActivity().isFinishing()) {
			// The vo returned on this path has no widget, which is why initEvent also checks
			// isFinishing before reading it.
			return vo;
		}

		// 关联控件
		TakeBookOrderdetailWidget widget = new TakeBookOrderdetailWidget();
		Activity activity = bo.getActivity();

		// Each id must exist in the activity's current content view, because findViewById returns
		// null for a missing id and the later setText and setVisibility calls need a real view.
		widget.setCount((TextView) activity.findViewById(R.id.count));
		widget.setCount_money((TextView) activity
				.findViewById(R.id.count_money));
		widget.setDetail_cancelorder((TextView) activity
				.findViewById(R.id.detail_cancelorder));
		widget.setQishou((TextView) activity.findViewById(R.id.qishou));
		widget.setQishouname((TextView) activity.findViewById(R.id.qishouname));
		widget.setDetail_sureorder((TextView) activity
				.findViewById(R.id.detail_sureorder));
		widget.setDiscount((TextView) activity.findViewById(R.id.discount));
		widget.setIsneedinvoice((TextView) activity
				.findViewById(R.id.isneedinvoice));
		widget.setNeedinvoice((TextView) activity
				.findViewById(R.id.needinvoice));
		widget.setOrderdate((TextView) activity.findViewById(R.id.orderdate));
		widget.setOrderdetail_list((ListView) activity
				.findViewById(R.id.orderdetail_list));
		widget.setOrderno((TextView) activity.findViewById(R.id.orderno));
		widget.setSubcount_num((TextView) activity
				.findViewById(R.id.subcount_num));
		widget.setSubotal_money((TextView) activity
				.findViewById(R.id.subotal_money));
		widget.setSubtotal((TextView) activity.findViewById(R.id.subtotal));
		widget.setTitle_top((RelativeLayout) activity
				.findViewById(R.id.title_top));
		widget.setTitle_top_img((LinearLayout) activity
				.findViewById(R.id.title_top_img));
		widget.setTitle_top_txt((TextView) activity
				.findViewById(R.id.title_top_txt));
		// 添加现结
		widget.setXianjie((TextView) activity.findViewById(R.id.xianjie));
		// 备注
		widget.setBeizhu((TextView) activity.findViewById(R.id.beizhu));
		// 添加餐盒费用
		widget.setBox((TextView) activity.findViewById(R.id.box));
		widget.setBox_price((TextView) activity.findViewById(R.id.box_price));

		// 适配
		widget.setOrderDetailAdapter(new OrderDetailListAdapter(bo.getActivity(), bo));
		// The adapter was built with bo, the same object whose item list initData has just filled,
		// placeholder at index 0 included.
		widget.getOrderdetail_list().setAdapter(widget.getOrderDetailAdapter());
		// A transparent selector keeps touched rows from showing the default highlight.
		widget.getOrderdetail_list().setSelector(new ColorDrawable(Color.TRANSPARENT));
		widget.getOrderDetailAdapter().notifyDataSetChanged();

		// Only the pending and preparing statuses are handled; any other status keeps the layout's
		// own title, button texts and view visibility.
		if (bo.getAdvanceHeaderInfo().getOrderStatus().equals(Ints.STATUS_NORMAL)) {// 待确认
			// Pending orders hide the title image, whose click listener initEvent still attaches,
			// and also hide both rider views.
			widget.getTitle_top_img().setVisibility(View.GONE);
			widget.getTitle_top_txt().setText("待确认");
			// 底部按钮
			widget.getDetail_sureorder().setText("确认订单");
			widget.getDetail_cancelorder().setText("取消订单");
			// 骑手
			widget.getQishou().setVisibility(View.GONE);
			widget.getQishouname().setVisibility(View.GONE);
		} else if (bo.getAdvanceHeaderInfo().getOrderStatus().equals(Ints.STATUS_SURE)) {// 备餐中
			widget.getTitle_top_img().setVisibility(View.VISIBLE);
			widget.getTitle_top_txt().setText("备餐中");
			// 底部按钮
			widget.getDetail_sureorder().setText("备餐完成");
			// 骑手
			widget.getDetail_cancelorder().setText("呼叫骑手");
		}

		// initEvent later reads this widget through bo's handler rather than from this return
		// value, so the vo returned here must be the one that handler holds.
		vo.setWidget(widget);

		return vo;
	}

	/**
	 * Reads the order header from the intent, reloads it by uid and gathers its items into bo; the
	 * vo it creates and returns stays empty.
	 */
	@Override
	public TakeBookOrderdetailVo initData(TakeBookOrderdetailBo bo) {
		// Vo
		TakeBookOrderdetailVo vo = new TakeBookOrderdetailVo();

		// AdvanceHeader
		AdvanceHeaderInfo advanceHeaderInfo = (AdvanceHeaderInfo) bo
				.getActivity().getIntent()
				.getSerializableExtra("advanceHeaderInfo");

		// With a uid the header is replaced by a fresh lookup; without one bo keeps its previous
		// header, and the intent's copy itself is never stored.
		if (advanceHeaderInfo.getUid() != null) {
			// A null result from this lookup falls into the not-found branch below.
			bo.setAdvanceHeaderInfo(new AdvanceHeaderService()
					.getAdvanceHeaderByKey(advanceHeaderInfo.getUid()));
		}

		// 订单项，首项为占位
		bo.getAdvanceItemInfos().clear();
		// Index 0 is an empty placeholder item; the quantity sum in initEvent starts at index 1 to
		// skip it.
		bo.getAdvanceItemInfos().add(new AdvanceItemInfo());
		// Without a header no items are loaded, leaving only the placeholder, so the check below
		// fires.
		if (bo.getAdvanceHeaderInfo() != null) {
			bo.getAdvanceItemInfos().addAll(
					new AdvanceItemService()
							.findAdvanceitemsByAdvanceOderCode(bo
									.getAdvanceHeaderInfo().getUid()));
		}
		// With the placeholder, an order without items leaves a list of size 1.
		if (bo.getAdvanceItemInfos().size() < 2
				|| bo.getAdvanceHeaderInfo() == null) {
			// 异常
			Toast.makeText(bo.getActivity(), "找不到数据！", Toast.LENGTH_LONG).show();
			// finish() does not stop this method; initVo and initEvent return early once the
			// activity is finishing.
			bo.getActivity().finish();
		}

		return vo;
	}

	/**
	 * Fills each bound view from the order header and items and attaches the click listeners, each
	 * of which receives the same bo.
	 */
	@Override
	public void initEvent(TakeBookOrderdetailBo bo) {
		// 找不到数据时页面已关闭
		if (bo.getActivity().isFinishing()) {
			return;
		}
		// 获取vo
		TakeBookOrderdetailVo vo = bo.getHandler().getVo();

		// 获取widget
		TakeBookOrderdetailWidget widget = vo.getWidget();

		// 获取order
		AdvanceHeaderInfo order = bo.getAdvanceHeaderInfo();

		// widget.getCount() 合计
		TextView count = widget.getCount();
		count.setText("合计");

		// widget.getCount_money()
		TextView count_money = widget.getCount_money();
		// A null total leaves the layout's text in place; a total of 12.5 shows as "￥12.50".
		if (order.getOrderTotalAmount() != null) {
			count_money.setText("￥"
					+ dfMoney
							.format(order.getOrderTotalAmount()));
		}

		// widget.getDetail_cancelorder()
		TextView detail_cancelorder = widget.getDetail_cancelorder();
		// The click listeners get no status, so whatever they do must come from the bo they
		// receive.
		detail_cancelorder
				.setOnClickListener(new DetailCancelorderOnClickListener(bo));

		// widget.getDetail_sureorder()
		TextView detail_sureorder = widget.getDetail_sureorder();
		detail_sureorder
				.setOnClickListener(new DetailSureorderOnClickListener(bo));

		// widget.getDiscount()
		TextView discount = widget.getDiscount();
		discount.setText("好吃来折扣:");

		// widget.getIsneedinvoice()
		TextView isneedinvoice = widget.getIsneedinvoice();
		// Personal and business invoices both show yes, no invoice shows no, and any other value
		// shows a single space.
		switch (order.getNeedInvoice()) {
		case Ints.NEEDINVOICE_NO:
			isneedinvoice.setText("否");
			break;
		case Ints.NEEDINVOICE_PERSON:
			isneedinvoice.setText("是");
			break;
		case Ints.NEEDINVOICE_BUSINESS:
			isneedinvoice.setText("是");
			break;
		default:
			isneedinvoice.setText(" ");
			break;
		}

		// widget.getNeedinvoice()
		TextView needinvoice = widget.getNeedinvoice();
		// A null header and the literal text "null" both count as absent and clear the field.
		if (order.getNeedInvoiceHeader() != null
				&& !bo.getAdvanceHeaderInfo().getNeedInvoiceHeader()
						.equals("null")) {
			needinvoice.setText(bo.getAdvanceHeaderInfo()
					.getNeedInvoiceHeader());
		} else {
			needinvoice.setText("");
		}

		// widget.getOrderdate()
		TextView orderdate = widget.getOrderdate();
		orderdate.setText(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S)
				.format(order.getCreateDate()));

		// widget.getOrderdetail_list()
		ListView orderdetail_list = widget.getOrderdetail_list();
		orderdetail_list
				.setOnItemClickListener(new OrderdetailListOnItemClickListener(
						bo));

		// widget.getOrderno()
		TextView orderno = widget.getOrderno();
		orderno.setText(order.getTakeOrderNo());

		// widget.getSubcount_num()
		TextView subcount_num = widget.getSubcount_num();

		// 合计菜品份数数量
		int sumnum = 0;
		// Sums menu quantities from index 1 so the placeholder is skipped; items with quantities 2
		// and 3 give 5.
		for (int i = 1; i < bo.getAdvanceItemInfos().size(); i++) {
			sumnum += bo.getAdvanceItemInfos().get(i).getMenuItemNum();
		}
		// The sum is turned into a String because setText(int) would treat the number as a string
		// resource id.
		subcount_num.setText(sumnum + "");

		// widget.getSubotal_money()
		TextView subotal_money = widget.getSubotal_money();
		// The subtotal is the order total minus the distribution fee, computed in float; 30 and 5
		// give "  ￥25.00", and a null on either side leaves the text unchanged.
		if (order.getOrderTotalAmount() != null
				&& order.getDistributionFees() != null) {
			subotal_money
					.setText("  ￥"
							+ dfMoney.format((order.getOrderTotalAmount().floatValue() - order
									.getDistributionFees().floatValue())));
		}

		// widget.getSubtotal() 小计
		widget.getSubtotal();

		// widget.getTitle_top()
		widget.getTitle_top();

		// widget.getTitle_top_img()
		LinearLayout title_top_img = widget.getTitle_top_img();
		// This listener is attached in every status, even when initVo has hidden the image for a
		// pending order.
		title_top_img.setOnClickListener(new TitleTopImgOnClickListener(bo));

		// widget.getTitle_top_txt()
		widget.getTitle_top_txt();

		// 是否现结
		widget.getXianjie().setText("现结:");
		// 备注
		TextView beizhu = widget.getBeizhu();
		beizhu.setText(order.getDescription());

		// 餐盒
		widget.getBox_price().setText("￥" + order.getBoxAmount());

	}

}
