/*
 * Handles the confirm action on a take/book order detail screen. A STATUS_SURE order is moved to
 * STATUS_COMPLETED locally, with no network call, and the screen refreshes and closes. A
 * STATUS_NORMAL order is turned into an OrderInfo built from the advance header and its items.
 * That order is serialised with its items and sub-items and posted to SALESFMB plus the confirm
 * path. The after callback stores STATUS_SURE on success and reacts to the same two server error
 * codes as the cancel listener.
 */
package com.zensaria.raider.orderdetail.biz.event.takebookorderdetail;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velrilio.core.base.network.exception.DneMobileError;
import com.velrilio.core.base.props.PropsUtil;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.constance.Ints;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.constance.Urls;
import com.zensaria.raider.main.domain.dto.OrderDtoUtil;
import com.zensaria.raider.main.domain.dto.OrderItemDtoUtil;
import com.zensaria.raider.main.domain.dto.OrderSubitemDtoUtil;
import com.zensaria.raider.main.domain.pojo.OrderInfo;
import com.zensaria.raider.main.domain.pojo.OrderItemInfo;
import com.zensaria.raider.main.domain.pojo.OrderSubitemInfo;
import com.zensaria.raider.main.service.AdvanceHeaderService;
import com.zensaria.raider.main.service.AdvanceItemService;
import com.zensaria.raider.main.service.UserService;
import com.zensaria.raider.main.widget.DialogUtil;
import com.zensaria.raider.orderdetail.domain.bo.TakeBookOrderdetailBo;
import com.zensaria.raider.orderdetail.domain.vo.TakeBookOrderdetailVo;
import com.zensaria.raider.orderdetail.ui.handler.TakeBookOrderdetailHandler;
import com.zensaria.raider.utils.HttpUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailSureorderOnClickListener extends BaseOnClickListener<TakeBookOrderdetailBo> {

	Logger _log = LoggerFactory.getLogger(DetailSureorderOnClickListener.class);
	/**
	 * Progress dialog created just before the request and dismissed from the asynchronous after
	 * callback.
	 */
	Dialog dialog=null;
	public DetailSureorderOnClickListener(TakeBookOrderdetailBo _bo) {
		super(_bo);
	}
	
	@Override
	public void doClick(View v,final TakeBookOrderdetailBo _bo) {
		TakeBookOrderdetailHandler _handler = _bo.getHandler();
		TakeBookOrderdetailVo _vo = _handler.getVo();	
		_handler.obtainMessage();
		_vo.getWidget();
		
		// Confirming an order that is already STATUS_SURE completes it locally by persisting the
		// header, broadcasting ACTION_REFRESH and finishing.
		if(_bo.getAdvanceHeaderInfo().getOrderStatus().equals(Ints.STATUS_SURE)){
			//确认预提订单，指已确认的状态
			_bo.getAdvanceHeaderInfo().setOrderStatus(Ints.STATUS_COMPLETED);
			_bo.getAdvanceHeaderInfo().setModifyDate(new Date());
			new AdvanceHeaderService().updateAdvanceHeader(_bo.getAdvanceHeaderInfo());
			Intent intent = new Intent();
				intent.setAction(Strs.ACTION_REFRESH);
				_bo.getActivity().sendBroadcast(intent);
			_bo.getActivity().finish();
		}else if(_bo.getAdvanceHeaderInfo().getOrderStatus().equals(Ints.STATUS_NORMAL)){
				
			final List<JSONObject> orders = new ArrayList<JSONObject>();
			List<String> orderCodes = new ArrayList<String>() ;
			//生成orderInfo信息；
			final JSONObject params = new JSONObject();
			// The order is assembled from the first current user, the header uid, the sales
			// channel and the advance items looked up by that uid, with ORD_TYPE_WAIMAI as its
			// type.
			OrderInfo order = new AdvanceHeaderService().createOrderForAdvance(new UserService().getCurrentUser().get(0), 
					null, 1, Ints.ORD_TYPE_WAIMAI, _bo.getAdvanceHeaderInfo().getUid(), _bo.getAdvanceHeaderInfo().getSalesChannelEnum(), new AdvanceItemService().findAdvanceitemsByAdvanceOderCode(_bo.getAdvanceHeaderInfo().getUid()));
			// If no order or no order id comes back, the method ends with no dialog and no
			// request.
			if(order!=null&&order.get_id()!=null){
			orderCodes.add(order.get_id());
			try {
				JSONObject json = new OrderDtoUtil().pojoTojson(order);
				// The channel key is added beside the fields that OrderDtoUtil produces.
				json.put("salesChannelKey", order.getChannelKey());
				List<JSONObject> orderItemsJson = new ArrayList<JSONObject>();
				// Each order item becomes JSON with its sub-items under "orderSubItems"; for
				// example, two items where the first has three sub-items give an orderItems array
				// of two whose first orderSubItems has length 3.
				for (OrderItemInfo orderItem : order.getOrderItemList()) {
					JSONObject orderItemJson = new OrderItemDtoUtil().pojoTojson(orderItem);
					JSONArray orderSubItemsJson =new JSONArray();
					for (OrderSubitemInfo orderSubitem : orderItem.getOrderSubItemList()) {
					JSONObject orderSubitemJson = new OrderSubitemDtoUtil().pojoTojson(orderSubitem);
					orderSubItemsJson.put(orderSubitemJson);}
					orderItemJson.put("orderSubItems", orderSubItemsJson);
					orderItemsJson.add(orderItemJson);}
					JSONArray jsonList = new JSONArray(orderItemsJson);
					json.put("orderItems", jsonList);
					//订单提前状态010040
					json.put("bookingOrderStatus",Ints.STATUS_SURE);
				// "orders" carries this single order, tagged with bookingOrderStatus STATUS_SURE,
				// the status the header takes on success.
				orders.add(json);
				params.put("orders", new JSONArray(orders));
				// Unlike the cancel request, userCode sits at the top level of params rather than
				// inside each order.
				params.put("userCode", new UserService().getCurrentUser().get(0).getUserCode());
			
			// The progress dialog only appears once the JSON is fully built; a JSONException while
			// building skips both the dialog and the request.
			dialog=	DialogUtil.showProgressDialog(_bo.getActivity(), "正在进入...", true);
			String url = PropsUtil.get(Strs.SALESFMB) + Urls.SURE_ADVANCE_HEADER;				
			HttpUtil http = new HttpUtil(url, params, null, false, null, null);
			http.setListener(new HttpUtil.HttpListener() {
				@Override
				public void before() { 
				}
			
				@Override
				public void after(JSONObject result) { 
				try {
					boolean conned = result.getBoolean("status");
					JSONObject body = result.optJSONObject("body");
					// A top-level "error" key shows the raw result and dismisses the dialog, and
					// the status checks below still run.
					if (result.has("error")) {
						String error = result.getString("error");
						if (error != null) {
							// 错误 消错提示
							Toast.makeText(_bo.getActivity(), result.toString(), Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						}
					}
					 // Success needs "status" true and no DneMobileError object in the body; a
					 // missing body counts as no error.
					 if(conned&&(body==null||body.optJSONObject("DneMobileError")==null)) {
						_bo.getAdvanceHeaderInfo().setOrderStatus(Ints.STATUS_SURE);
						_bo.getAdvanceHeaderInfo().setSureDate(new Date());
						_bo.getAdvanceHeaderInfo().setModifyDate(new Date());
						new AdvanceHeaderService().updateAdvanceHeader(_bo.getAdvanceHeaderInfo());
						dialog.dismiss();
						// The success path persists and finishes without sending ACTION_REFRESH,
						// while both recognised error codes below do send it.
						_bo.getActivity().finish();
						_log.debug("确定预订单请求内容" + String.valueOf(params)+ "请求地址"
								+ url + "请求结果" + result);
					}else {
						 // A false status only shows the generic toast, and the body is not
						 // inspected.
						 if(!conned){ 
							 Toast.makeText(_bo.getActivity(), "连接异常或数据提交错误！", Toast.LENGTH_LONG).show();
						 }else{
							 dialog.dismiss();
							if(body.has("DneMobileError")){
								JSONObject s = body.getJSONObject("DneMobileError");
								DneMobileError errors = new DneMobileError(s);
								if(s.has("code")){
									String code = s.getString("code");
									// For code 09050034 the header is stored as STATUS_SURE with a
									// sure date, then the refresh is broadcast and the screen
									// closes.
									if(code.equals("09050034")){
										//更改订单为已经确认订单
										Toast.makeText(_bo.getActivity(), "其他设备已确认!", Toast.LENGTH_LONG).show();
										_bo.getAdvanceHeaderInfo().setOrderStatus(Ints.STATUS_SURE);
										_bo.getAdvanceHeaderInfo().setSureDate(new Date());
										new AdvanceHeaderService().updateAdvanceHeader(_bo.getAdvanceHeaderInfo());
										Intent intent = new Intent();
										intent.setAction(Strs.ACTION_REFRESH);
										_bo.getActivity().sendBroadcast(intent);
										//finish当前界面
										dialog.dismiss();
										_bo.getActivity().finish();
										
									}else if(code.equals("09050033")){
										//bookingCode 已经取消更改该订单为已取消，finish当前界面
										Toast.makeText(_bo.getActivity(), "其他设备已取消!", Toast.LENGTH_LONG).show();
										// For code 09050033 the header is stored as STATUS_CANCEL,
										// then the refresh is broadcast and the screen closes.
										_bo.getAdvanceHeaderInfo().setOrderStatus(Ints.STATUS_CANCEL);
										_bo.getAdvanceHeaderInfo().setModifyDate(new Date());
										new AdvanceHeaderService().updateAdvanceHeader(_bo.getAdvanceHeaderInfo());
										Intent intent = new Intent();
										intent.setAction(Strs.ACTION_REFRESH);
										_bo.getActivity().sendBroadcast(intent);
										dialog.dismiss();
										_bo.getActivity().finish();
									}else{
										//其他错误
										Toast.makeText(_bo.getActivity(), result.toString(), Toast.LENGTH_LONG).show();
									}
								}else{
									Toast.makeText(_bo.getActivity(), result.toString(), Toast.LENGTH_LONG).show();
								}
							}else{
								Toast.makeText(_bo.getActivity(), result.toString(), Toast.LENGTH_LONG).show();
							}
						}
						// Every non-success outcome, whether or not it was recognised, is logged
						// as an error with the full result.
						_log.error("WaitorderFragHander:" + "连接异常或数据提交错误:" + result);
					}
				} catch (JSONException e) {
					// A missing "status" or a malformed error object ends here with the dialog
					// dismissed and the raw result shown.
					dialog.dismiss();
					Toast.makeText(_bo.getActivity(), result.toString(), Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				}//after
			});	//set			
			http.execute(params);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			}}
	}

}
