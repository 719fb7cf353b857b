/*
 * Checks the five required send-order fields and, once the user confirms, builds an order JSON
 * from them and posts it to the order service. Empty fields get a red background and a toast. On
 * confirmation the order is wrapped under "orders", a progress dialog is shown and HttpUtil sends
 * it. Its after callback closes the dialog and either returns to OrderMainActivity on a "success"
 * result or shows the error details.
 */
package com.zensaria.raider.send.biz.event.sendorder;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velrilio.core.base.network.exception.DneMobileError;
import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.util.DateUtil;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.R;
import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.constance.Ints;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.constance.Urls;
import com.zensaria.raider.main.biz.logic.OrderMainLogic;
import com.zensaria.raider.main.ui.activity.OrderMainActivity;
import com.zensaria.raider.main.widget.DialogUtil;
import com.zensaria.raider.send.domain.bo.SendOrderBo;
import com.zensaria.raider.send.domain.vo.SendOrderVo;
import com.zensaria.raider.send.domain.widget.SendOrderWidget;
import com.zensaria.raider.send.ui.handler.SendOrderHandler;
import com.zensaria.raider.utils.HttpUtil;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BtnSendorderOnClickListener extends BaseOnClickListener<SendOrderBo> {

	/**
	 * Shared between onConfirm and the HTTP callback; it is assigned only after the whole order
	 * JSON has been built.
	 */
	Dialog dialog = null;
	Logger _log;

	public BtnSendorderOnClickListener(SendOrderBo bo) {
		super(bo);
		_log = LoggerFactory.getLogger(BtnSendorderOnClickListener.class);
	}

	@Override
	public void doClick(View view, SendOrderBo bo) {

		SendOrderHandler handler = bo.getHandler();
		SendOrderVo vo = handler.getVo();
		handler.obtainMessage();	
		final SendOrderWidget widget = vo.getWidget();

		// Resets all five fields to white first, so red marks from an earlier failed attempt
		// clear.
		widget.getPhone().setBackgroundResource(R.drawable.white_shape);
		widget.getAdress().setBackgroundResource(R.drawable.white_shape);
		widget.getOrderprice().setBackgroundResource(R.drawable.white_shape);
		widget.getSendtime().setBackgroundResource(R.drawable.white_shape);
		widget.getName().setBackgroundResource(R.drawable.white_shape);

		// Only an exactly empty string counts as missing, so whitespace passes; the remark field
		// (getSbeizhu) is not required.
		if (!widget.getPhone().getText().toString().equals("") && !widget.getAdress().getText().toString().equals("") && !widget.getOrderprice().getText().toString().equals("") && !widget.getSendtime().getText().toString().equals("")
				&& !widget.getName().getText().toString().equals("")) {
			
			widget.getPhone().setBackgroundResource(R.drawable.white_shape);
			widget.getAdress().setBackgroundResource(R.drawable.white_shape);
			widget.getOrderprice().setBackgroundResource(R.drawable.white_shape);
			widget.getSendtime().setBackgroundResource(R.drawable.white_shape);
			widget.getName().setBackgroundResource(R.drawable.white_shape);
			
			final OrderMainLogic logic= new OrderMainLogic();
			// Everything in onConfirm runs only after the user confirms the dialog.
			logic.showSureDialog(bo.getActivity(),"是否确认要发单?",new OrderMainLogic.DialogAlertListener(){
				public void onConfirm(){

					JSONObject orderparams = new JSONObject();
					JSONObject orderjson = new JSONObject();

					try {
						Date now = new Date();	
						// serialNo and orderId come from two separate clock reads, so they can
						// differ by a millisecond.
						orderjson.put("serialNo",System.currentTimeMillis());
						orderjson.put("orderId",System.currentTimeMillis());
						orderjson.put("brandId","");
						orderjson.put("shopId",bo.getUser().getStoreCode());
						orderjson.put("channelId", Ints.CHANNELID);
						orderjson.put("userName",widget.getName().getText().toString());
						orderjson.put("orderPhone",widget.getPhone().getText().toString());
						// Falls back to 上海 when the Bo has no city.
						if (bo.getCity()!=null) {
							orderjson.put("city",bo.getCity());
						}else{
							orderjson.put("city","上海");
						}
						orderjson.put("address",widget.getAdress().getText().toString());
						// The single address field fills both address and addressDetail.
						orderjson.put("addressDetail",widget.getAdress().getText().toString());
						orderjson.put("userLat","");
						orderjson.put("userLng","");
						orderjson.put("tableFor",1);
						orderjson.put("dineType","2");
						orderjson.put("deliveryrouteFees",0);
						orderjson.put("deliveryrouteName","");
						orderjson.put("deliveryrouteFees",0);
						orderjson.put("deliveryroutePhone","");
						orderjson.put("deliveryrouteStatus","");
						orderjson.put("orderTime",DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(now));
						orderjson.put("deliveryrouteFees",0);
						orderjson.put("sendToTime",widget.getSendtime().getText().toString());
						orderjson.put("isReserved","0");
						orderjson.put("invoice","");
						orderjson.put("invoiceTitle","");
						orderjson.put("comment",widget.getSbeizhu().getText().toString());
						orderjson.put("boxAmount",0);
						orderjson.put("dishwareAmount ",0);
						orderjson.put("invoiceTitle","");
						orderjson.put("deliveryAmount","");
						// The price text is parsed as a float, so "12.5" gives 12.5; text such as
						// "12a" throws NumberFormatException, which is handled below.
						orderjson.put("orderAmount",Float.valueOf(widget.getOrderprice().getText().toString()));
						orderjson.put("subAmount",0);
						// payAmount equals orderAmount, and subAmount is 0.
						orderjson.put("payAmount",Float.valueOf(widget.getOrderprice().getText().toString()));
						orderjson.put("paymentType","1");
						orderjson.put("payment",Ints.PAYMENT);
						orderjson.put("paymentKey","");
						// paymentDetails holds one entry that repeats the payment code with status
						// "1".
						JSONArray paymentlist=new JSONArray();
						JSONObject payment=new JSONObject();
						payment.put("payment",Ints.PAYMENT);
						payment.put("paymentKey","");
						payment.put("extVal",0);
						payment.put("extNo","");
						payment.put("extName","");
						payment.put("paymentStatus","1");
						paymentlist.put(payment);
						orderjson.put("paymentDetails",paymentlist);						
						orderjson.put("paymentStatus","1");
						orderjson.put("paymentTime","");
						orderjson.put("status",Ints.STATUS_NORMAL2);
						orderjson.put("statusComment","");
						orderparams.put("orders", orderjson);		
						// Reached only when every field was put, so a bad price returns before any
						// dialog appears.
						dialog = DialogUtil.showProgressDialog(bo.getActivity(),"正在进入...", true);
					} catch (JSONException e) {
						// A JSONException is only printed; execution goes on to send the request
						// below with the fields put so far.
						e.printStackTrace();
					} catch (NumberFormatException e) {
						// A price that does not parse is marked red, and the send is abandoned.
						widget.getOrderprice().setBackgroundResource(R.drawable.red_shape);
						Toast.makeText(bo.getActivity(), "请填写完整信息！", Toast.LENGTH_LONG).show();
						return;
					}
					// The full URL is the TAKEFMB property value followed by the SEND_ORDER path.
					String sendorder = PropsUtil.get(Strs.TAKEFMB) + Urls.SEND_ORDER;
					HttpUtil httpUtil = new HttpUtil(sendorder, orderparams, null, false, null, null);
					httpUtil.setListener(new HttpUtil.HttpListener() {
						@Override
						public void before() {
						}
						@Override
						public void after(JSONObject result) {
							// Every response is logged at error level before it is examined.
							_log.error("发单1:" + result);
							try {

								dialog.dismiss();
								// A true "status" leads to the body check; false, or any other
								// value, falls through to the error toast branch.
								if (result.getBoolean("status")) {
									JSONObject body = result.optJSONObject("body");
									// An "error" key shows the whole result as a toast, but
									// processing still continues to the body check.
									if(result.has("error")){										
										String error=result.getString("error");
										if (error!=null) {
											Toast.makeText(bo.getActivity(), result.toString(), Toast.LENGTH_SHORT).show();
											dialog.dismiss();
										}
									}
									// Only a body "result" equal to "success" returns to the order
									// list and finishes this screen.
									if (body.has("result")
											&& body.getString("result").equals("success")) {

										Intent intent = new Intent(bo.getActivity(), OrderMainActivity.class);	
										bo.getActivity().startActivity(intent);
										bo.getActivity().finish();

									} else {
										dialog.dismiss();
										// Server error details under DneMobileError are shown by
										// their "msg", if present; otherwise the raw result is
										// shown.
										if (body.has("DneMobileError")) {
											JSONObject obj = body.getJSONObject("DneMobileError");									
											new DneMobileError(obj);									
											if(obj.has("msg")){												
												Toast.makeText(bo.getActivity(), obj.getString("msg"), Toast.LENGTH_LONG).show();
											}										
										}else {
											Toast.makeText(bo.getActivity(), result.toString(), Toast.LENGTH_LONG).show();
										}
										_log.error("发单:" + result);
									}
								}else {
										// Shows the server's "error" text when present, or
										// otherwise a generic network-failure message.
										if (result.has("error")) {
											Toast.makeText(bo.getActivity(), result.getString("error"), Toast.LENGTH_LONG).show();
										}else {
											Toast.makeText(bo.getActivity(), "连接异常,请检查网络！", Toast.LENGTH_LONG).show();
										}
										
									}
							} catch (JSONException e) {	
								e.printStackTrace();
								// Logs the raw result when a required JSON key is missing or has
								// the wrong type.
								_log.error("发单_e:" + result);
							}
						}
					});
					// Sends the request; the outcome arrives later in after.
					httpUtil.execute(orderparams);
				}
			});
		}else{
			// On missing input, one toast is shown and each empty field is marked red
			// individually.
			Toast.makeText(bo.getActivity(), "请填写完整信息！", Toast.LENGTH_LONG).show();
			if(widget.getPhone().getText().toString().equals("")){
				widget.getPhone().setBackgroundResource(R.drawable.red_shape);
			}
			if(widget.getAdress().getText().toString().equals("")){
				widget.getAdress().setBackgroundResource(R.drawable.red_shape);
			}
			if(widget.getOrderprice().getText().toString().equals("")){
				widget.getOrderprice().setBackgroundResource(R.drawable.red_shape);
			}
			if(widget.getSendtime().getText().toString().equals("")){
				widget.getSendtime().setBackgroundResource(R.drawable.red_shape);
			}
			if(widget.getName().getText().toString().equals("")){
				widget.getName().setBackgroundResource(R.drawable.red_shape);
			}
		}
	}

}
