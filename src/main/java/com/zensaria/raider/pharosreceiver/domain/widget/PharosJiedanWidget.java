/*
 * Groups the order-detail screen's views so they are looked up once, in initVo, and reused by
 * initEvent through the vo. Each field is set from the activity by layout id, and each getter
 * returns exactly the reference stored. Nothing here checks for null, so a getter returns null if
 * its setter was never called.
 */
package com.zensaria.raider.pharosreceiver.domain.widget;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class PharosJiedanWidget {
	/**
	 * initEvent either attaches the click listener or grays this button, depending on the order
	 * status. It also hides the button when the rider has reached the shop.
	 */
	private Button btn_beican;
	private LinearLayout center;
	private TextView order_adress;
	private TextView order_beizhu;
	private TextView order_no;
	private TextView order_phone;
	private TextView order_price;
	/**
	 * Shows the rider's name, and is hidden along with its label row when the distribution status
	 * is null or empty.
	 */
	private TextView order_qishou;
	private TextView order_qishouphone;
	/**
	 * Written only when the header has an estimated time.
	 */
	private TextView order_sendtime;
	private ScrollView scr;
	/**
	 * Carries the rider-phone click listener, and is hidden together with the rider rows when
	 * there is no distribution status.
	 */
	private TextView tell_qishou;
	private RelativeLayout title_top;
	private LinearLayout title_top_img;
	/**
	 * Shows 骑手已接单, 骑手已到店 or 骑手未接单, chosen from the distribution and order statuses in initEvent.
	 */
	private TextView title_top_txt;
	/**
	 * Filled with the header's contact person as the first step of initEvent.
	 */
	private TextView order_name;
	
	public void setBtn_beican(Button btn_beican) {
		this.btn_beican = btn_beican;
	}
	public Button getBtn_beican() {
		return btn_beican;
	}
	public void setCenter(LinearLayout center) {
		this.center = center;
	}
	public LinearLayout getCenter() {
		return center;
	}
	public void setOrder_adress(TextView order_adress) {
		this.order_adress = order_adress;
	}
	public TextView getOrder_adress() {
		return order_adress;
	}
	public void setOrder_beizhu(TextView order_beizhu) {
		this.order_beizhu = order_beizhu;
	}
	public TextView getOrder_beizhu() {
		return order_beizhu;
	}
	public void setOrder_no(TextView order_no) {
		this.order_no = order_no;
	}
	public TextView getOrder_no() {
		return order_no;
	}
	public void setOrder_phone(TextView order_phone) {
		this.order_phone = order_phone;
	}
	public TextView getOrder_phone() {
		return order_phone;
	}
	public void setOrder_price(TextView order_price) {
		this.order_price = order_price;
	}
	public TextView getOrder_price() {
		return order_price;
	}
	public void setOrder_qishou(TextView order_qishou) {
		this.order_qishou = order_qishou;
	}
	public TextView getOrder_qishou() {
		return order_qishou;
	}
	public void setOrder_qishouphone(TextView order_qishouphone) {
		this.order_qishouphone = order_qishouphone;
	}
	public TextView getOrder_qishouphone() {
		return order_qishouphone;
	}
	public void setOrder_sendtime(TextView order_sendtime) {
		this.order_sendtime = order_sendtime;
	}
	public TextView getOrder_sendtime() {
		return order_sendtime;
	}
	public void setScr(ScrollView scr) {
		this.scr = scr;
	}
	public ScrollView getScr() {
		return scr;
	}
	public void setTell_qishou(TextView tell_qishou) {
		this.tell_qishou = tell_qishou;
	}
	public TextView getTell_qishou() {
		return tell_qishou;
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
	public TextView getOrder_name() {
		return order_name;
	}
	public void setOrder_name(TextView order_name) {
		this.order_name = order_name;
	}
}
