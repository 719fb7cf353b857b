/*
 * Marks a taken order as completed on the server when its button is clicked. It builds a JSON
 * order header from the Bo's advance header, the current user, the device IMEI and timestamps. It
 * shows a progress dialog and posts the header through HttpUtil. On success it greys out and
 * disables the button, and saves the local header as completed. Otherwise it toasts and logs the
 * response.
 */
package com.zensaria.raider.pharosreceiver.biz.event.pharosjiedan;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.core.base.util.DateUtil;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.R;
import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.constance.Ints;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.constance.Urls;
import com.zensaria.raider.main.service.AdvanceHeaderService;
import com.zensaria.raider.main.service.UserService;
import com.zensaria.raider.main.widget.DialogUtil;
import com.zensaria.raider.pharosreceiver.domain.bo.PharosJiedanBo;
import com.zensaria.raider.pharosreceiver.domain.vo.PharosJiedanVo;
import com.zensaria.raider.pharosreceiver.domain.widget.PharosJiedanWidget;
import com.zensaria.raider.pharosreceiver.ui.handler.PharosJiedanHandler;
import com.zensaria.raider.send.biz.event.sendorder.BtnSendorderOnClickListener;
import com.zensaria.raider.utils.HttpUtil;

import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BtnBeicanOnClickListener extends
		BaseOnClickListener<PharosJiedanBo> {
	/**
	 * Set inside doClick once the JSON is built, and dismissed in the HTTP callback.
	 */
	Dialog dialog = null;
	Logger _log;
	public BtnBeicanOnClickListener(PharosJiedanBo bo) {
		super(bo);
		// Log lines from this listener appear under BtnSendorderOnClickListener's logger name.
		_log = LoggerFactory.getLogger(BtnSendorderOnClickListener.class);

	}
	@Override
	public void doClick(View v, final PharosJiedanBo bo) {
		PharosJiedanHandler handler = bo.getHandler();
		PharosJiedanVo vo = handler.getVo();
	    handler.obtainMessage();
		final PharosJiedanWidget widget = vo.getWidget();
		JSONObject jsonOrderheader = new JSONObject();		
       try {
    	   // Each click generates a fresh random _id, so two clicks send two headers with
    	   // different ids.
    	   jsonOrderheader.put("_id", UUID.randomUUID().toString());
    	   // Store and user codes come from the first current user; an empty user list makes
    	   // get(0) throw IndexOutOfBoundsException.
    	   jsonOrderheader.put("storeCode",new UserService()
		    .getCurrentUser().get(0).getStoreCode());
    	   jsonOrderheader.put("userCode",new UserService()
		    .getCurrentUser().get(0).getUserCode());
    	   jsonOrderheader.put("deviceCode",SystemUtil.getImei());
    	   jsonOrderheader.put("orderStatus",Ints.STATUS_COMPLETED);
    	   jsonOrderheader.put("orderPeopleNum",bo.getAdvanceheader().getOrderPeopleNum());
    	   jsonOrderheader.put("description",bo.getAdvanceheader().getDescription());
    	   jsonOrderheader.put("vectorNum","0");
    	   // The version is the current time in epoch milliseconds.
    	   jsonOrderheader.put("version",new Date().getTime());
    	   jsonOrderheader.put("orderTotalAmount",bo.getAdvanceheader().getOrderTotalAmount());
    	   jsonOrderheader.put("netAmountPrice",bo.getAdvanceheader().getNetamountprice());
    	   jsonOrderheader.put("advanceOrderCode",bo.getAdvanceheader().getUid());
    	   jsonOrderheader.put("bookingOrderStatus",bo.getAdvanceheader().getOrderStatus());
    	   jsonOrderheader.put("tableCode","001");
    	   jsonOrderheader.put("isLock",false);
    	   
    	   jsonOrderheader.put("needInvoice",bo.getAdvanceheader().getNeedInvoice());
    	   jsonOrderheader.put("invoiceHeader",bo.getAdvanceheader().getNeedInvoiceHeader());
           // For an ASCII number longer than five bytes, the serial drops the first five
           // characters, so "AB12345678" becomes "45678"; shorter numbers are sent whole.
           if (bo.getAdvanceheader().getTakeOrderNo().getBytes().length > 5) {
        	   jsonOrderheader.put("storeSerialNo",bo.getAdvanceheader().getTakeOrderNo().substring(5));
           } else {
        	   jsonOrderheader.put("storeSerialNo",bo.getAdvanceheader().getTakeOrderNo());
           }
           jsonOrderheader.put("orderNo",bo.getAdvanceheader().getTakeOrderNo());
           jsonOrderheader.put("orderType",Ints.ORD_TYPE_WAIMAI);
           jsonOrderheader.put("linkOrderCode","");     
           // One Date instance feeds businessDate, orderDate and modifyDate, so all three show the
           // same instant.
           Date date = new Date();
           jsonOrderheader.put("businessDate",DateUtil.getCnDateFormat(Strs.Y_M_D).format(date));    
           jsonOrderheader.put("salesChannelKey",bo.getAdvanceheader().getSalesChannelEnum());
           jsonOrderheader.put("orderDate",DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(date));
           jsonOrderheader.put("createDate",DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(bo.getAdvanceheader().getCreateDate()));
           jsonOrderheader.put("modifyDate",DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(date));

			// The dialog is shown only once every field has been put without a JSONException.
			dialog = DialogUtil.showProgressDialog(bo.getActivity(), "正在进入...",
					true);	
		} catch (JSONException e) {
			e.printStackTrace();
		}
   
		// The endpoint is the SALESFMB property followed by the UDATE_ORDER path.
		String url = PropsUtil.get(Strs.SALESFMB) + Urls.UDATE_ORDER;
		HttpUtil httpUtil = new HttpUtil(url, jsonOrderheader, null, false,
				null, null);
		httpUtil.setListener(new HttpUtil.HttpListener(){
			public void after(JSONObject data) {
				dialog.dismiss();
				try{
					// A missing or non-boolean status throws JSONException, which is caught below,
					// so neither branch runs.
					boolean conned = data.getBoolean("status");
					JSONObject mobileError = data.optJSONObject("body");
					// An error key only toasts the full response; the success check below still
					// runs on the same data.
					if (data.has("error")) {
						String error = data.getString("error");
          				if (error != null) {
          					Toast.makeText(bo.getActivity(),data.toString(),Toast.LENGTH_SHORT).show();							
          					dialog.dismiss();
          				}													
					}
					// Success needs a true status and no DneMobileError in the body; optJSONObject
					// returns null for a missing body, which carries no error.
					if(conned&&(mobileError==null||mobileError.optJSONObject("DneMobileError")==null)){
						// On success the button is greyed and made unclickable. The local header
						// is then set to completed, stamped with a new modify date and saved.
						widget.getBtn_beican().setBackgroundResource(R.drawable.btn_gray);
						widget.getBtn_beican().setClickable(false);	
						widget.getBtn_beican().setTextColor(Color.BLACK);
						bo.getAdvanceheader().setOrderStatus(Ints.STATUS_COMPLETED);
						bo.getAdvanceheader().setModifyDate(new Date());
						new AdvanceHeaderService().updateAdvanceHeader(bo.getAdvanceheader());					
					}else{
						dialog.dismiss();
						Toast.makeText(bo.getActivity(),data.toString(),Toast.LENGTH_LONG).show();
						_log.error("WaitorderFragHander:连接异常或数据提交错误:"+data);
					}
				}catch(JSONException e){
					
					e.printStackTrace();					
				}
			}
			// No work is done before the request starts.
			public void before() {
			}
		});
		// 开启线程
		httpUtil.execute();		
	
	}

}
