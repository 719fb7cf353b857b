/*
 * Groups the views of the take-out order-detail screen so the logic looks each one up by id once
 * in initVo and later reads it back by getter in initEvent, together with the item list's adapter.
 * Fields are plain references with no lookup of their own, so each getter returns null until its
 * setter has run.
 */
package com.zensaria.raider.orderdetail.domain.widget;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaria.raider.orderdetail.ui.adapter.OrderDetailListAdapter;

public class TakeBookOrderdetailWidget {

	// 现结
	private TextView xianjie;
	// 备注
	private TextView beizhu;

	/**
	 * Label for the total row, set to a fixed text in initEvent.
	 */
	private TextView count;
	private TextView subtotal;
	/**
	 * Rider label; hidden only while the order is pending.
	 */
	private TextView qishou;
	private TextView qishouname;
	/**
	 * Order total minus distribution fee, written only when both amounts are present.
	 */
	private TextView subotal_money;
	/**
	 * Sum of all item quantities, skipping the placeholder item at index 0.
	 */
	private TextView subcount_num;
	/**
	 * Order total with exactly two decimals, prefixed with the yuan sign.
	 */
	private TextView count_money;
	/**
	 * Fixed discount label text.
	 */
	private TextView discount;
	private TextView orderno;
	private TextView orderdate;
	/**
	 * Yes for personal or business invoices, no for none, a single space otherwise.
	 */
	private TextView isneedinvoice;
	/**
	 * Reads as cancel order while pending and as call rider while preparing.
	 */
	private TextView detail_cancelorder;
	/**
	 * Reads as confirm order while pending and as preparation done while preparing.
	 */
	private TextView detail_sureorder;
	/**
	 * Invoice header text, cleared when the header is null or the text "null".
	 */
	private TextView needinvoice;
	/**
	 * Status title chosen from the order status in initVo.
	 */
	private TextView title_top_txt;
	private RelativeLayout title_top;
	/**
	 * Clickable title image, hidden while the order is pending.
	 */
	private LinearLayout title_top_img;
	// 添加餐盒费用
	private TextView box;
	/**
	 * Box fee, shown as the yuan sign followed by the amount.
	 */
	private TextView box_price;

	public TextView getBox() {
		return box;
	}

	public void setBox(TextView box) {
		this.box = box;
	}

	public TextView getBox_price() {
		return box_price;
	}

	public void setBox_price(TextView box_price) {
		this.box_price = box_price;
	}

	public TextView getQishou() {
		return qishou;
	}

	public void setQishou(TextView qishou) {
		this.qishou = qishou;
	}

	public TextView getQishouname() {
		return qishouname;
	}

	public void setQishouname(TextView qishouname) {
		this.qishouname = qishouname;
	}

	private ListView orderdetail_list;

	public OrderDetailListAdapter getOrderDetailAdapter() {
		return orderDetailAdapter;
	}

	public void setOrderDetailAdapter(OrderDetailListAdapter orderDetailAdapter) {
		this.orderDetailAdapter = orderDetailAdapter;
	}

	/**
	 * Adapter built with bo, so the list it shows starts with the placeholder item.
	 */
	private OrderDetailListAdapter orderDetailAdapter;

	public void setCount(TextView count) {
		this.count = count;
	}

	public TextView getCount() {
		return count;
	}

	public void setCount_money(TextView count_money) {
		this.count_money = count_money;
	}

	public TextView getCount_money() {
		return count_money;
	}

	public void setDetail_cancelorder(TextView detail_cancelorder) {
		this.detail_cancelorder = detail_cancelorder;
	}

	public TextView getDetail_cancelorder() {
		return detail_cancelorder;
	}

	public void setDetail_sureorder(TextView detail_sureorder) {
		this.detail_sureorder = detail_sureorder;
	}

	public TextView getDetail_sureorder() {
		return detail_sureorder;
	}

	public void setDiscount(TextView discount) {
		this.discount = discount;
	}

	public TextView getDiscount() {
		return discount;
	}

	public void setIsneedinvoice(TextView isneedinvoice) {
		this.isneedinvoice = isneedinvoice;
	}

	public TextView getIsneedinvoice() {
		return isneedinvoice;
	}

	public void setNeedinvoice(TextView needinvoice) {
		this.needinvoice = needinvoice;
	}

	public TextView getNeedinvoice() {
		return needinvoice;
	}

	public void setOrderdate(TextView orderdate) {
		this.orderdate = orderdate;
	}

	public TextView getOrderdate() {
		return orderdate;
	}

	public void setOrderdetail_list(ListView orderdetail_list) {
		this.orderdetail_list = orderdetail_list;
	}

	public ListView getOrderdetail_list() {
		return orderdetail_list;
	}

	public void setOrderno(TextView orderno) {
		this.orderno = orderno;
	}

	public TextView getOrderno() {
		return orderno;
	}

	public void setSubcount_num(TextView subcount_num) {
		this.subcount_num = subcount_num;
	}

	public TextView getSubcount_num() {
		return subcount_num;
	}

	public void setSubotal_money(TextView subotal_money) {
		this.subotal_money = subotal_money;
	}

	public TextView getSubotal_money() {
		return subotal_money;
	}

	public void setSubtotal(TextView subtotal) {
		this.subtotal = subtotal;
	}

	public TextView getSubtotal() {
		return subtotal;
	}

	public void setTitle_top(RelativeLayout title_top) {
		this.title_top = title_top;
	}

	public RelativeLayout getTitle_top() {
		return title_top;
	}

	public void setTitle_top_img(LinearLayout title_top_img) {
		this.title_top_img = title_top_img;
	}

	public LinearLayout getTitle_top_img() {
		return title_top_img;
	}

	public void setTitle_top_txt(TextView title_top_txt) {
		this.title_top_txt = title_top_txt;
	}

	public TextView getTitle_top_txt() {
		return title_top_txt;
	}

	public void setXianjie(TextView text) {
		this.xianjie = text;
	}

	public TextView getXianjie() {
		return this.xianjie;
	}

	public void setBeizhu(TextView text) {
		this.beizhu = text;
	}

	public TextView getBeizhu() {
		return this.beizhu;
	}
}
