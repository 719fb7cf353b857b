/*
 * Holds the screen's views in one object so SendOrderLogic can bind them once in initVo and fetch
 * them again in initEvent and the grid click handler. It only stores references through paired
 * setters and getters; it neither creates nor checks any view.
 */
package com.zensaria.raider.send.domain.widget;

import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class SendOrderWidget {
	//添加小费
	private EditText add_sendprice;
	//收货地址
	private AutoCompleteTextView adress;
	//必填标志
	private TextView bitian;
	//确认下单
	private Button btn_sendorder;
	//底部
	private LinearLayout buttom;
	//中间
	private LinearLayout center;
	//分类 	
	private GridView gridview;
	//物品价格
	private EditText orderprice;
	//手机号
	private EditText phone;
	//备注
	private EditText sbeizhu;
	//滚动区域     	
	private ScrollView scr;
	//送达时间
	private TextView sendtime;
	//顶部标题栏
	private RelativeLayout title_top;
	//返回
	private LinearLayout title_top_img;
	//下单
	private TextView title_top_txt;
	//选填标志
	private TextView xuantian;
	
	private EditText name;
	
	private RelativeLayout tishi_icon;
	
	/**
	 * Each getter returns null until its setter runs. SendOrderLogic.initVo calls all eighteen
	 * setters, so the getters return the found views once initVo has returned.
	 */
	public RelativeLayout getTishi_icon() {
		return tishi_icon;
	}
	public void setTishi_icon(RelativeLayout tishi_icon) {
		this.tishi_icon = tishi_icon;
	}
	public EditText getName() {
		return name;
	}
	public void setName(EditText name) {
		this.name = name;
	}
	public void setAdd_sendprice(EditText add_sendprice) {
		this.add_sendprice = add_sendprice;
	}
	public EditText getAdd_sendprice() {
		return add_sendprice;
	}
	/**
	 * The address box: initEvent watches its text to start POI searches and swaps in a new
	 * suggestion adapter for each successful result.
	 */
	public void setAdress(AutoCompleteTextView adress) {
		this.adress = adress;
	}
	public AutoCompleteTextView getAdress() {
		return adress;
	}
	public void setBitian(TextView bitian) {
		this.bitian = bitian;
	}
	public TextView getBitian() {
		return bitian;
	}
	
	/**
	 * initEvent attaches BtnSendorderOnClickListener to this button.
	 */
	public void setBtn_sendorder(Button btn_sendorder) {
		this.btn_sendorder = btn_sendorder;
	}
	public Button getBtn_sendorder() {
		return btn_sendorder;
	}
	public void setButtom(LinearLayout buttom) {
		this.buttom = buttom;
	}
	public LinearLayout getButtom() {
		return buttom;
	}
	public void setCenter(LinearLayout center) {
		this.center = center;
	}
	public LinearLayout getCenter() {
		return center;
	}
	/**
	 * init fills this grid with the eight category labels from its tab array and makes each click
	 * append a label to the sbeizhu field.
	 */
	public void setGridview(GridView gridview) {
		this.gridview = gridview;
	}
	public GridView getGridview() {
		return gridview;
	}
	public void setOrderprice(EditText orderprice) {
		this.orderprice = orderprice;
	}
	public EditText getOrderprice() {
		return orderprice;
	}
	public void setPhone(EditText phone) {
		this.phone = phone;
	}
	public EditText getPhone() {
		return phone;
	}
	/**
	 * Grid clicks append labels to this field, comma separated, so any text already typed stays
	 * ahead of them.
	 */
	public void setSbeizhu(EditText sbeizhu) {
		this.sbeizhu = sbeizhu;
	}
	public EditText getSbeizhu() {
		return sbeizhu;
	}
	public void setScr(ScrollView scr) {
		this.scr = scr;
	}
	public ScrollView getScr() {
		return scr;
	}
	/**
	 * initEvent makes this view clickable through BtnSendorderTimeOnClickListener.
	 */
	public void setSendtime(TextView sendtime) {
		this.sendtime = sendtime;
	}
	public TextView getSendtime() {
		return sendtime;
	}
	public void setTitle_top(RelativeLayout title_top) {
		this.title_top = title_top;
	}
	public RelativeLayout getTitle_top() {
		return title_top;
	}
	/**
	 * initEvent attaches BtnBackOnClickListener to this view.
	 */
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
	public void setXuantian(TextView xuantian) {
		this.xuantian = xuantian;
	}
	public TextView getXuantian() {
		return xuantian;
	}
	
	
}
