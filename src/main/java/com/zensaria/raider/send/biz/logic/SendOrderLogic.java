/*
 * Builds and wires the send-order screen. It looks up the activity's views into a SendOrderWidget
 * and fills a category grid whose clicks append text to sbeizhu. Typing in the address box becomes
 * a city POI search, and the addresses found feed its drop-down. initVo first runs initData, which
 * puts the first current user and the city on the bo, then binds the views, stores the widget in a
 * new SendOrderVo and calls init. initEvent later reads the widget back through
 * bo.getHandler().getVo(), so that vo must hold the widget built by initVo.
 */
package com.zensaria.raider.send.biz.logic;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.zensaria.raider.R;
import com.zensaria.raider.common.BaseLogic;
import com.zensaria.raider.main.service.UserService;
import com.zensaria.raider.send.biz.event.sendorder.BtnBackOnClickListener;
import com.zensaria.raider.send.biz.event.sendorder.BtnSendorderOnClickListener;
import com.zensaria.raider.send.biz.event.sendorder.BtnSendorderTimeOnClickListener;
import com.zensaria.raider.send.domain.bo.SendOrderBo;
import com.zensaria.raider.send.domain.vo.SendOrderVo;
import com.zensaria.raider.send.domain.widget.SendOrderWidget;
import com.zensaria.raider.send.ui.activity.SendOrderActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SendOrderLogic implements BaseLogic<SendOrderVo, SendOrderBo>{
	
	@Override
	public SendOrderVo initVo(SendOrderBo bo) {
		SendOrderVo vo = this.initData(bo);//初始化数据
		SendOrderWidget widget=new SendOrderWidget();
		SendOrderActivity activity = bo.getActivity();
		widget.setAdd_sendprice((EditText) activity.findViewById(R.id.add_sendprice));
		widget.setAdress((AutoCompleteTextView) activity.findViewById(R.id.adress));
		widget.setBitian((TextView) activity.findViewById(R.id.bitian));
		widget.setBtn_sendorder((Button) activity.findViewById(R.id.btn_sendorder));
		widget.setButtom((LinearLayout) activity.findViewById(R.id.buttom));
		widget.setCenter((LinearLayout) activity.findViewById(R.id.center));
		widget.setGridview((GridView) activity.findViewById(R.id.gridview));
		widget.setOrderprice((EditText) activity.findViewById(R.id.orderprice));
		widget.setPhone((EditText) activity.findViewById(R.id.phone));
		widget.setSbeizhu((EditText) activity.findViewById(R.id.sbeizhu));
		widget.setScr((ScrollView) activity.findViewById(R.id.scr));
		widget.setSendtime((TextView) activity.findViewById(R.id.sendtime));
		widget.setTitle_top((RelativeLayout) activity.findViewById(R.id.title_top));
		widget.setTitle_top_img((LinearLayout) activity.findViewById(R.id.title_top_img));
		widget.setTitle_top_txt((TextView) activity.findViewById(R.id.title_top_txt));
		widget.setXuantian((TextView) activity.findViewById(R.id.xuantian));
		widget.setName((EditText) activity.findViewById(R.id.name));
		widget.setTishi_icon((RelativeLayout) activity.findViewById(R.id.tishi_icon));
		vo.setWidget(widget);
		init(bo,widget);
		return vo;		
	}
	@Override
	public SendOrderVo initData(SendOrderBo bo) {
		SendOrderVo vo = new SendOrderVo();
		//user
		UserService us = new UserService();
		bo.setUser(us.getCurrentUser().get(0));
		//city
		String city = bo.getActivity().getIntent().getStringExtra("city");
		if(city==null||city.equals("")){
			city = "上海";
		}
		bo.setCity(city);
		return vo;
	}
	/**
	 * Fills the grid with one cell per tab entry, each a map whose grid_text key is bound to
	 * R.id.grid_text in send_gridview. tab is final so the click listener can index it by the
	 * clicked position.
	 */
	public void init(SendOrderBo bo,final SendOrderWidget widget){
		final String[] tab = {"冷菜","热菜","饮料","面食","甜点","五件以内","五至十件","十件以上"}; 
		
		//分类文字    
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();   
		
		for(int i=0;i<tab.length;i++)   
		{   
		  HashMap<String, Object> map = new HashMap<String, Object>();    
		  map.put("grid_text", tab[i]);  
		  lstImageItem.add(map); 
		  }   

		SimpleAdapter saImageItems = new SimpleAdapter(bo.getActivity(),    
		lstImageItem,
		R.layout.send_gridview,
		new String[] {"grid_text"},   
		new int[] {R.id.grid_text});   
		//添加并且显示  
		widget.getGridview().setAdapter(saImageItems); 
		widget.getGridview().requestFocus();
		// A transparent selector hides the grid's default highlight on the pressed or selected
		// cell.
		widget.getGridview().setSelector( new ColorDrawable(Color.TRANSPARENT) );
		widget.getGridview().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Each click appends the clicked label after a comma. With sbeizhu empty, clicking
				// position 1 writes 热菜; clicking position 2 next gives 热菜,饮料. Clicking a cell
				// twice adds its label twice.
				if(widget.getSbeizhu().getText().toString().equals("")){
				widget.getSbeizhu().setText(tab[arg2]);
				}else{
					widget.getSbeizhu().setText(widget.getSbeizhu().getText()+","+tab[arg2]);	
				}
			}
			
		});

		
	}
	
	@Override
	public void initEvent(final SendOrderBo bo) {
		SendOrderVo vo = bo.getHandler().getVo();
		final SendOrderWidget widget=vo.getWidget();
		EditText add_sendprice = widget.getAdd_sendprice();
		final AutoCompleteTextView adress=widget.getAdress();
		TextView bitian=widget.getBitian();
		Button btn_sendorder=widget.getBtn_sendorder();
		btn_sendorder.setOnClickListener( new BtnSendorderOnClickListener(bo) );
		LinearLayout buttom =widget.getButtom();
		LinearLayout center=widget.getCenter();
		GridView gridview =widget.getGridview();
		EditText orderprice=widget.getOrderprice();
		EditText phone=widget.getPhone();
		EditText sbeizhu=widget.getSbeizhu();
		ScrollView scr=widget.getScr();
		TextView sendtime=widget.getSendtime();
		sendtime.setOnClickListener( new BtnSendorderTimeOnClickListener(bo) );
		RelativeLayout title_top=widget.getTitle_top();
		LinearLayout title_top_img=widget.getTitle_top_img();
		title_top_img.setOnClickListener( new BtnBackOnClickListener(bo) );
		TextView title_top_txt=widget.getTitle_top_txt();
		TextView xuantian=widget.getXuantian();
		
		
		/**
		 * 当adress内容改变时，发出检索
		 */
		
		adress.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				// Empty text sends no search, so clearing the box leaves the last suggestion
				// adapter in place. Every other change, such as each typed character, starts a new
				// search with the whole current text.
				if(cs.length()>0){
					searchButtonProcess(bo,adress);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}

		});
		
		// mPoiSearch on the activity is shared with searchButtonProcess: queries go out there and
		// their results come back to this listener.
		bo.getActivity().mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			
			@Override
			public void onGetPoiResult(PoiResult result) {
				// A null result or RESULT_NOT_FOUND changes nothing, and error codes other than
				// the three checked here are ignored as well.
				if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
					//没有找到检索结果
				}else if(result.error == SearchResult.ERRORNO.NO_ERROR){
					// Only each POI's address is kept, in result order, so two POIs with the same
					// address give two identical suggestions.
					List<PoiInfo> poiInfos = result.getAllPoi();
					//获取搜索到的地址
					List<String> addresses=new ArrayList<String>();
					for ( PoiInfo pi:poiInfos ) {
						addresses.add(pi.address);
					}
					// A fresh adapter replaces the previous one on every successful result instead
					// of updating it.
					ArrayAdapter<String> adapter=new ArrayAdapter<String>(bo.getActivity(), android.R.layout.simple_dropdown_item_1line, addresses);     
					adress.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				
				}else if(result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD){
					//检索词有歧义
					String strInfo = "在";
					// With suggested cities A and B the toast reads 在A,B,找到结果, each city followed
					// by a comma.
					for (CityInfo cityInfo : result.getSuggestCityList()) {
						strInfo += cityInfo.city;
						strInfo += ",";
					}
					strInfo += "找到结果";
					Toast.makeText(bo.getActivity(), strInfo, Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult arg0) {
				
			}
			
		});
		
	}
	
	/**
	 * Sends a city-scoped search for the full address text, always for the first results page
	 * (pageNum 0), using the city initData stored on the bo.
	 */
	public void searchButtonProcess(SendOrderBo bo,AutoCompleteTextView adress) {
		
		 		bo.getActivity().mPoiSearch.searchInCity((new PoiCitySearchOption())
			      .city(bo.getCity())
			      .keyword(adress.getText().toString())
			      .pageNum(0));
		
	}
	
}
