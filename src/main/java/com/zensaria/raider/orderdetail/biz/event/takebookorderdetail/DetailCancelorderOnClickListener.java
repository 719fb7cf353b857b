/*
 * Handles the cancel action on a take/book order detail screen and chooses its path from the order
 * status. A STATUS_SURE order goes to the phone dialer. A STATUS_NORMAL order opens a reason
 * dialog, then posts a JSON cancel request holding the order code, the current user's code and the
 * reason. The HttpUtil listener's after callback stores the new status through
 * AdvanceHeaderService, broadcasts ACTION_REFRESH and finishes the activity, both on success and
 * on the two server error codes it recognises. Any other status does nothing.
 */
package com.zensaria.raider.orderdetail.biz.event.takebookorderdetail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.zensaria.raider.main.service.AdvanceHeaderService;
import com.zensaria.raider.main.service.UserService;
import com.zensaria.raider.main.widget.DialogUtil;
import com.zensaria.raider.orderdetail.domain.bo.TakeBookOrderdetailBo;
import com.zensaria.raider.orderdetail.domain.vo.TakeBookOrderdetailVo;
import com.zensaria.raider.orderdetail.ui.handler.TakeBookOrderdetailHandler;
import com.zensaria.raider.utils.HttpUtil;
import com.zensaria.raider.utils.TakeAlertListDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailCancelorderOnClickListener extends BaseOnClickListener<TakeBookOrderdetailBo> {

	Logger _log = LoggerFactory.getLogger(DetailCancelorderOnClickListener.class);
	/**
	 * Holds the progress dialog shown just before the request so that the asynchronous after
	 * callback can dismiss it; each confirmed cancel replaces it.
	 */
	Dialog dialog=null;
	public DetailCancelorderOnClickListener(TakeBookOrderdetailBo _bo) {
		super(_bo);
	}
	
	@Override
	public void doClick(View v,final TakeBookOrderdetailBo _bo) {
		TakeBookOrderdetailHandler _handler = _bo.getHandler();
		TakeBookOrderdetailVo _vo = _handler.getVo();	
		_handler.obtainMessage();
		_vo.getWidget();
		
		
		// A confirmed order is not cancelled here: the dialer opens with Strs.TELL_PJONE_NO
		// prefilled, and ACTION_DIAL leaves placing the call to the user.
		if(_bo.getAdvanceHeaderInfo().getOrderStatus().equals(Ints.STATUS_SURE)){
			Uri uri = Uri.parse("tel:" + Strs.TELL_PJONE_NO);    
			Intent it = new Intent(Intent.ACTION_DIAL, uri);    
			_bo.getActivity().startActivity(it); 
		}else if(_bo.getAdvanceHeaderInfo().getOrderStatus().equals(Ints.STATUS_NORMAL)){
				new TakeAlertListDialog.Builder(_bo.getActivity())
				.setPositiveButton("确定", new TakeAlertListDialog.OnBookRejectDialogListener() {
					public void onClick(Dialog alertDialog,String desc) {
						// An empty description means no reason was picked, so only a toast appears
						// and no request is built or sent.
						if(desc.equals("")){
							Toast.makeText(_bo.getActivity(), "请选择原因！", Toast.LENGTH_SHORT).show();  
						}else{
						
							final JSONObject params = new JSONObject();
							List<String> orderCodes = new ArrayList<String>() ;
							// The reason is written onto the header before the request, so it is
							// kept in memory even if the server call later fails.
							_bo.getAdvanceHeaderInfo().setInvalidDescription(desc);
							//建立bookingCodes列表
							orderCodes.add(_bo.getAdvanceHeaderInfo().getUid());
							List<JSONObject> orderCodesList = new ArrayList<JSONObject>();
							// The list only ever holds the header's uid, so this loop runs once
							// and yields orders = [{orderCode, userCode, description}].
							for(String orderCode:orderCodes){
								JSONObject orderCodeJson = new JSONObject();
								try {
									orderCodeJson.put("orderCode", orderCode);
									//目前使用 userService这个类
									orderCodeJson.put("userCode", new UserService().getCurrentUser().get(0).getUserCode());
									orderCodeJson.put("description", desc);
									orderCodesList.add(orderCodeJson);
									// The whole "orders" array is rebuilt from orderCodesList on
									// each pass, so after the loop it holds every entry added so
									// far.
									params.put("orders", new JSONArray(orderCodesList));
								} catch (JSONException e) {
									// A JSON failure is only logged, and the request below is
									// still sent with whatever params holds.
									_log.debug(e);
								}
							}
							dialog=	DialogUtil.showProgressDialog(_bo.getActivity(), "正在进入...", true);
							// The endpoint is the TAKEFMB property value followed by the cancel
							// path.
							String url = PropsUtil.get(Strs.TAKEFMB) + Urls.CANCLE_ADVANCE_HEADER;				
							HttpUtil http = new HttpUtil(url, params, null, false, null, null);
							http.setListener(new HttpUtil.HttpListener() {
								@Override
								public void before() { 
								}
							
								@Override
								public void after(JSONObject result) { 
									dialog.dismiss();
									try {
										// getBoolean throws JSONException if "status" is absent,
										// and that lands in the catch below, which dismisses the
										// dialog and shows the raw result.
										boolean conned = result.getBoolean("status");
										JSONObject body = result.optJSONObject("body");
										 // Success needs both status true and no DneMobileError in
										 // body; a missing body carries no error.
										 if(conned&&(body==null||body.optJSONObject("DneMobileError")==null)) {
											 
											// On success the header is marked cancelled with a
											// fresh modify date and persisted, and the refresh
											// broadcast lets listening screens reload before this
											// one closes.
											_bo.getAdvanceHeaderInfo().setOrderStatus(Ints.STATUS_CANCEL);
											_bo.getAdvanceHeaderInfo().setModifyDate(new Date());
											new AdvanceHeaderService().updateAdvanceHeader(_bo.getAdvanceHeaderInfo());
											Intent intent = new Intent();
												intent.setAction(Strs.ACTION_REFRESH);
												_bo.getActivity().sendBroadcast(intent);
											dialog.dismiss();
											_bo.getActivity().finish();
											_log.debug("门店取消预订单：请求内容" + String.valueOf(params)+ "请求地址"
													+ url + "请求结果" + result);
										}else {
											dialog.dismiss();
											dialog.dismiss();
											// Error handling reads body.DneMobileError.code, and
											// only the two codes below change local state.
											if(body.has("DneMobileError")){
												JSONObject s = body.getJSONObject("DneMobileError");
												DneMobileError errors = new DneMobileError(s);
												if(s.has("code")){
													String code = s.getString("code");
													// For code 09050034 the header is stored as
													// STATUS_SURE with a sure date, matching the toast
													// saying another device has already confirmed the
													// order.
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
														// For code 09050033 the header gets the same
														// cancelled state as a successful request.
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
											// Every failure path, including the two recognised
											// codes, ends with this generic toast and an error log
											// entry.
											Toast.makeText(_bo.getActivity(), "连接异常或数据提交错误！", Toast.LENGTH_LONG).show();
											_log.error("WaitorderFragHander:" + "连接异常或数据提交错误:" + result);
										}
									} catch (JSONException e) {
										e.printStackTrace();
										dialog.dismiss();
										Toast.makeText(_bo.getActivity(), result.toString(), Toast.LENGTH_SHORT).show();
										_log.error(e);
									}
								}
							});
							// The request sends params, the same object already passed to the
							// constructor.
							http.execute(params);
						}  
				} }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					// Cancelling the reason dialog only closes it, and the order is left
					// unchanged.
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
		}
		
	}

}
