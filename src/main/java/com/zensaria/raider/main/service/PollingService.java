/*
 * Pulls booking orders from a server, stores each one locally as a header with its items and
 * sub-items, and alerts staff with a sound, a vibration and a broadcast when an order arrives.
 * onStart dispatches on the intent action: ACTION_FINDADVANCE asks for today's order codes and
 * calls findAdvanceHeaders once per code that AdvanceHeaderService.findDifferentAdvanceCodes
 * returns; action "36" fetches full orders for codes pushed in the "body" extra; "38" announces
 * cancellations of stored orders; "37" updates delivery details of stored orders. Both fetch paths
 * parse an order in nearly the same way, saving the header first, then its items, then each item's
 * sub-items, and a failed header or sub-item save ends processing of the rest of that response.
 * The fields hasSave, isTimeOut and TimeOut carry per-order decisions from parsing to the alert
 * step, and playMedia plays every sound through one shared SoundPool.
 */
package com.zensaria.raider.main.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.core.base.util.DateUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.R;
import com.zensaria.raider.application.ApplicationTake;
import com.zensaria.raider.constance.Ints;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.constance.Urls;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.main.domain.pojo.AdvanceItemInfo;
import com.zensaria.raider.main.domain.pojo.AdvanceSubitemInfo;
import com.zensaria.raider.main.domain.pojo.UserInfo;
import com.zensaria.raider.utils.HttpUtil;
import com.zensaria.raider.utils.VibratorUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs only as a started service; every startService call delivers its intent to onStart, and
 * anything kept between starts lives in the instance fields.
 */
public class PollingService extends Service {

	private Logger _log = LoggerFactory.getLogger(PollingService.class);
	/**
	 * Current user cached by the ACTION_FINDADVANCE branch: it is filled on the first start where
	 * UserService has a user and then reused by later starts of this instance without being looked
	 * up again.
	 */
	private UserInfo user = null;
	/**
	 * Holds the context most recently passed to findAdvanceHeaders.
	 */
	private Context con = null;
	/**
	 * Decided per order in the action "36" callback: true when a header with the same uid was
	 * already stored before saveOrUpdate ran, and that blocks the new-order alert at the end of
	 * the loop.
	 */
	private boolean hasSave = false; 

	@Override
	public IBinder onBind(Intent intent) {
		// A null binder means clients cannot bind, so the service is reached only through start
		// intents.
		return null;
	}

	/**
	 * Receives every start request and routes it by action string; the four action checks are
	 * independent ifs, and each branch returns early or falls through to the end without touching
	 * the others.
	 */
	@Override
	public void onStart(Intent intent, int startId) {

		UserService us = new UserService();
		List<UserInfo> users = us.getCurrentUser();
		// Logs the first stored user's isLogin value, or null when no user is stored.
		_log.debug("进入每分钟轮询" + (users != null && users.size() > 0 ? users.get(0).getIsLogin() : null));
		// Stops on a missing intent or action, or when a stored user exists and is marked "false"
		// (in any letter case). With no stored user at all it goes on, and the ACTION_FINDADVANCE
		// branch then sends nothing unless an earlier start cached a user.
		if (intent == null || intent.getAction() == null
				|| (users != null && users.size() > 0 && users.get(0).getIsLogin().equalsIgnoreCase("false"))) {
			return;
		}
		String action = intent.getAction();
		// Polling path: ask the server which order codes exist for today, then fetch the full
		// orders one code at a time.
		if (action.equals(Strs.ACTION_FINDADVANCE)) {
			try {
				JSONObject params = new JSONObject();
				JSONObject Json = new JSONObject();
				// The user is looked up only while the cache is empty and only when the list has a
				// non-null first entry.
				if (user == null && new UserService().getCurrentUser().size() > 0
						&& new UserService().getCurrentUser().get(0) != null) {
					user = new UserService().getCurrentUser().get(0);
				}
				if (user != null) {
					try {
						Json.put("userCode", user.getUserCode());
						Json.put("storeCode", user.getStoreCode());

						Date now = new Date();
						// businessDate is the device's current date formatted with the Strs.Y_M_D
						// pattern, so the server is asked only for that day's orders.
						Json.put("businessDate", DateUtil.getCnDateFormat(Strs.Y_M_D).format(now));

						// The request has the shape {"userCode": ..., "orders": {"userCode",
						// "storeCode", "businessDate"}}, with userCode sent both at the top level
						// and inside orders.
						params.put("userCode", user.getUserCode());
						params.put("orders", Json);
					} catch (JSONException e) {
						_log.error(e, e);
						_log.error(e);
					}

					// The base address is read from the PropsUtil property named by Strs.TAKEFMB
					// and the endpoint path is appended to it.
					String url = PropsUtil.get(Strs.TAKEFMB) + Urls.FIND_ADVANCE_HEADERCODELIST;
					HttpUtil http = new HttpUtil(url, params, null, false, null, null);
					http.setListener(new HttpUtil.HttpListener() {
						public void before() {
						}

						@Override
						public void after(JSONObject result) {

							try {
								// A response without "body" makes getJSONObject throw, and the
								// catch below only logs it, so nothing is fetched for that poll.
								JSONObject jsonBody = result.getJSONObject("body");
								if (jsonBody.has("bookingorder")) {
									JSONArray advanceArray = jsonBody.getJSONArray("bookingorder");
									List<String> advanceCodesList = new ArrayList<String>();
									for (int i = 0; i < advanceArray.length(); i++) {
										// optString gives "" for an element that lacks
										// bookingOrderCode, so such entries still reach
										// findDifferentAdvanceCodes as empty strings.
										advanceCodesList.add(advanceArray.getJSONObject(i).optString("bookingOrderCode"));
									}
									List<String> advanceCodes = new ArrayList<String>();
										advanceCodes.clear();
										// findDifferentAdvanceCodes decides which of the server's
										// codes go on to be fetched.
										advanceCodes.addAll(new AdvanceHeaderService().findDifferentAdvanceCodes(advanceCodesList));
										_log.info("向服务器请求订单："+advanceCodes.size());
										// Each remaining code gets its own request carrying a
										// one-element array; for example three codes lead to three
										// separate findAdvanceHeaders calls and three independent
										// responses.
										for (int i = 0; i < advanceCodes.size(); i++) {
											JSONArray values = new JSONArray();
											values.put(advanceCodes.get(i));
											// The application context is passed, so the toasts and
											// broadcasts raised by findAdvanceHeaders go through
											// it.
											findAdvanceHeaders(getApplicationContext(), values);
									}
								}
							} catch (JSONException e) {
								_log.error(e);
							}
						}
					});
					// The listener's after() receives the parsed response; this branch does no
					// further work after sending.
					http.execute(params);
				}
			} catch (Exception e) {
				// Catches anything else thrown while building or sending the request, so one
				// failed poll does not escape onStart.
				_log.error(e, e);
			}

		}

		// Pushed-order path: the "body" extra carries JSON like {"key": ..., "value": [codes]},
		// and the codes are fetched in one request.
		if (action.equals("36")) {
			String body = intent.getStringExtra("body");
			try {
				JSONObject json = new JSONObject(body);
				// Without a stored current user there is no user or store code to ask with.
				if (!json.has("key") || !json.has("value") || users == null || users.size() == 0) {
					return;
				}
				// The key's value is read but not used; only the presence of "key" matters for the
				// check above.
				json.getString("key");
				JSONArray values = json.getJSONArray("value");

				JSONObject params = new JSONObject();
				// The whole pushed array goes out as bookingordercodes, together with the first
				// stored user's user and store codes.
				params.put("bookingordercodes", values);
				params.put("userCode", new UserService().getCurrentUser().get(0).getUserCode());
				params.put("storeCode", new UserService().getCurrentUser().get(0).getStoreCode());

				String url = PropsUtil.get(Strs.TAKEFMB) + Urls.FIND_ADVANCE_HEADERS;

				HttpUtil http = new HttpUtil(url, params, null, false, null, null);
				http.setListener(new HttpUtil.HttpListener() {
					public void before() {
					}

					@SuppressWarnings({ "deprecation", "unused" })
					public void after(JSONObject msg) {
						try {

							// A missing "status" throws here and falls to the outermost catch,
							// which only prints the stack trace.
							boolean conned = msg.getBoolean("status");
							if (conned) {

								try {

									if (msg.has("body")) {

										JSONObject jsonBody = msg.getJSONObject("body");

										// A body with no "bookingorder" array ends the callback
										// without saving or alerting.
										if (!jsonBody.has("bookingorder")) {
											return;
										}
										JSONArray takesArray = jsonBody.getJSONArray("bookingorder");

										// Each element is parsed into a new header, saved, then
										// followed by its items and sub-items before the next
										// order starts.
										for (int i = 0; i < takesArray.length(); i++) {
											AdvanceHeaderInfo advanceHeader = new AdvanceHeaderInfo();
											JSONObject takeJson = takesArray.getJSONObject(i);
											advanceHeader.setEstimatedTime(takeJson.optString("estimatedtime"));
											advanceHeader.setUid(takeJson.optString("bookingordercode"));
											advanceHeader.setTakeOrderNo(takeJson.optString("bookingorderno"));
											advanceHeader.setStoreCode(takeJson.optString("storecode"));
											advanceHeader.setNeedInvoice(takeJson.optInt("needinvoice"));
											advanceHeader.setNeedTableware(takeJson.optString("needTableware"));
											// Every stored header is tagged with this device's
											// IMEI from SystemUtil.
											advanceHeader.setDeviceCode(SystemUtil.getImei());
											// The server's STATUS_NORMAL2 is stored as
											// STATUS_NORMAL; any other status is stored as
											// received.
											if (takeJson.optString("orderstatus").equals(Ints.STATUS_NORMAL2)) {
												advanceHeader.setOrderStatus(Ints.STATUS_NORMAL);
											} else {
												advanceHeader.setOrderStatus(takeJson.optString("orderstatus"));
											}
											advanceHeader.setIsDistribution(takeJson.optString("needinvoice"));
											advanceHeader.setInvalidDescription(takeJson.optString("invalidDescription"));
											// fromdate and createdate must parse with their
											// formats; a ParseException here jumps to the catch
											// below and skips this order and all orders after it
											// in the same response.
											advanceHeader.setFromDate(DateUtil.DATE_FORMAT.parse(takeJson.optString("fromdate")));
											advanceHeader.setMenuItemNum(takeJson.optInt("menuItemNum"));
											advanceHeader.setSalesChannelEnum(takeJson.optString("saleschannelkey"));
											advanceHeader.setChannelName(takeJson.optString("channelname"));
											advanceHeader.setNeedInvoiceHeader(takeJson.optString("needinvoiceheader"));
											advanceHeader.setOrderPeopleNum(takeJson.optInt("orderpeoplenum"));
											advanceHeader.setOrderType(takeJson.optInt("ordertype"));
											advanceHeader.setPaymentStatus(takeJson.optInt("paymentStatus"));
											advanceHeader.setCreateDate(DateUtil.THRID_FORMAT.parse(takeJson.optString("createdate")));
											// The current time is taken before the timeout test so
											// the age of the order is measured against its parsed
											// createdate.
											long currentTime = System.currentTimeMillis();
											long orderTime = advanceHeader.getCreateDate().getTime();
											if (takeJson.has("paymentKey")) {
												advanceHeader.setPaymentKey(takeJson.optString("paymentKey"));
											}
											// Each optional delivery field is copied only when the
											// key exists and Validator accepts its string, so
											// absent keys leave the header's own default in place.
											if (takeJson.has("distributionCode")
													&& Validator.isNotNull(takeJson.optString("distributionCode"))) {
												advanceHeader.setDistributionCode(takeJson.optString("distributionCode"));
											}
											if (takeJson.has("distributionPhone")
													&& Validator.isNotNull(takeJson.optString("distributionPhone"))) {

												advanceHeader.setDistributionPhone(takeJson.optString("distributionPhone"));

											}

											if (takeJson.has("distributionUserName")
													&& Validator.isNotNull(takeJson.optString("distributionUserName"))) {

												advanceHeader.setDistributionUserName(takeJson.optString("distributionUserName"));

											}
											if (takeJson.has("distributionStatus")
													&& Validator.isNotNull(takeJson.optString("distributionStatus"))) {
												advanceHeader.setDistributionStatus(takeJson.optString("distributionStatus"));
											}
											if (takeJson.has("distributionDescription")
													&& Validator.isNotNull(takeJson.optString("distributionDescription"))) {
												advanceHeader.setDistributionDescription(takeJson.optString("distributionDescription"));
											}
											if (takeJson.has("description")
													&& Validator.isNotNull(takeJson.optString("description"))) {
												advanceHeader.setDescription(takeJson.optString("description"));
											}

											if (takeJson.has("pickupStartTime")
													&& Validator.isNotNull(takeJson.optString("pickupStartTime"))) {
												advanceHeader.setPickupStartTime(takeJson.optString("pickupStartTime"));
											}
											// pickupEndTime is parsed as a date before it is
											// accepted; text that does not parse throws
											// ParseException and ends processing of the response.
											if (takeJson.has("pickupEndTime") && Validator
													.isNotNull(DateUtil.THRID_FORMAT.parse(takeJson.optString("pickupEndTime")))) {
												advanceHeader.setPickupEndTime(takeJson.optString("pickupEndTime"));
											}
											// Amounts pass through a string to become floats, for
											// example 5.5 becomes "5.5" and then 5.5f; a missing
											// key stores 0f.
											if (takeJson.has("distributionFees") && Validator
													.isNotNull(Double.valueOf(takeJson.optDouble("distributionFees")))) {
												advanceHeader.setDistributionFees(
														Float.valueOf(String.valueOf(takeJson.optDouble("distributionFees"))));
											} else {
												advanceHeader.setDistributionFees(0f);
											}

											// ordertotalamount and netamountprice follow the same
											// rule: present keys are converted through a string,
											// missing keys store 0f.
											if (takeJson.has("ordertotalamount")) {

												advanceHeader.setOrderTotalAmount(
														Float.valueOf(String.valueOf(takeJson.optDouble("ordertotalamount"))));

											} else {
												advanceHeader.setOrderTotalAmount(0f);
											}

											if (takeJson.has("netamountprice")) {

												advanceHeader.setNetamountprice(
														Float.valueOf(String.valueOf(takeJson.optDouble("netamountprice"))));

											} else {
												advanceHeader.setNetamountprice(0f);
											}
											// 包装费
											if (takeJson.has("boxAmount")) {
												// A numeric or numeric-string value parses; null,
												// empty or other text gives 0.
												advanceHeader.setBoxAmount(Float.valueOf(String.valueOf(takeJson.optDouble("boxAmount", 0))));
											} else {
												advanceHeader.setBoxAmount(0f);
											}
											advanceHeader.setContactPerson(takeJson.optString("contactperson"));
											// modifyDate starts as the order's createdate and is
											// replaced by the current time only if the order is
											// marked timed out below.
											advanceHeader.setModifyDate(DateUtil.THRID_FORMAT.parse(takeJson.optString("createdate")));
											// 如果单子拉下来的时候当前的时间已经超过点单时间的15分钟，那么直接进入历史订单，不需要提示音的提示
											if ((currentTime - orderTime) >= (15*60 * 1000) && !advanceHeader.getOrderStatus().equals(Ints.STATUS_SURE)) {
												advanceHeader.setOrderStatus(Ints.STATUS_TIMEOUT);
												advanceHeader.setModifyDate(new Date());
												isTimeOut = true;
												_log.info("pollingSer-re:如果单子拉下来时已经超过15分钟直接进入历史订单");
											} else {
												isTimeOut = false;
											}
											if (takeJson.has("contactphone")) {
												// getString is used here, so a contactphone key
												// holding null is read through org.json's own
												// conversion and only a missing key skips it.
												advanceHeader.setContactPhone(takeJson.getString("contactphone"));
											}
											// endDate is parsed from the same fromdate as
											// fromDate, so both start equal.
											advanceHeader.setEndDate(DateUtil.DATE_FORMAT.parse(takeJson.optString("fromdate")));
											advanceHeader.setDeliveryAddress(takeJson.optString("dristributionaddress"));

											_log.info("takeReceive+请求订单-保存AdvanceHeaderInfo信息" + advanceHeader.toString());
											// Whether the uid was already stored is checked before
											// saveOrUpdate runs, because that check is what
											// decides hasSave and so whether this order raises an
											// alert.
											if ((new AdvanceHeaderService()).getAdvanceHeaderByKey(advanceHeader.getUid()) != null) {
												hasSave = true;
											} else {
												hasSave = false;
											}
											AdvanceHeaderInfo advanceHeaderInfo = (new AdvanceHeaderService())
													.saveOrUpdate(advanceHeader);
											// A null result is treated as a failed save: the Ifind
											// flag on ApplicationTake is cleared and the callback
											// returns, so later orders in the response are neither
											// saved nor alerted.
											if (advanceHeaderInfo == null) {
												_log.info("takeReceive+请求订单-保存AdvanceHeaderInfo失败！");
												ApplicationTake.getInstance().setIfind(false);
												return;
											} else {
												_log.info("takeReceive+请求订单-保存AdvanceHeaderInfo成功！" + advanceHeaderInfo.toString());
											}

											// Items are saved only after their header was saved
											// successfully.
											if (takeJson.has("orderItems")) {
												JSONArray itemSysArray = takeJson.getJSONArray("orderItems");
												for (int j = 0; j < itemSysArray.length(); j++) {
													AdvanceItemInfo advanceItem = new AdvanceItemInfo();

													JSONObject itemSysJson = itemSysArray.getJSONObject(j);
													advanceItem.setMenuItemNum(itemSysJson.optInt("menuitemnum"));
													advanceItem.setModifyDate(
															DateUtil.THRID_FORMAT.parse(itemSysJson.optString("modifydate")));
													advanceItem.setProductCode(itemSysJson.optString("productcode"));
													if (itemSysJson.has("productname")) {
														advanceItem.setMenuItemName(itemSysJson.optString("productname"));
													}

													// isgroup 0 stores "false" and any other number
													// stores "true"; without the key the group flag is
													// left unset.
													if (itemSysJson.has("isgroup")) {
														advanceItem
																.setGroup((itemSysJson.optInt("isgroup") == 0) ? "false" : "true");
													}

													// productnum, when present, replaces the count taken
													// from menuitemnum above.
													if (itemSysJson.has("productnum")) {
														advanceItem.setMenuItemNum(itemSysJson.optInt("productnum"));
													}
													// Items take their store code from the parent
													// header, while their order code at the
													// setAdvanceOrderCode call comes from the item's own
													// "bookingorder" field.
													advanceItem.setStoreCode(advanceHeader.getStoreCode());
													advanceItem.setUid(itemSysJson.optString("bookingorderitemcode"));
													advanceItem.setDescription(itemSysJson.optString("description"));
													advanceItem.setStoreCode(advanceHeader.getStoreCode());
													advanceItem.setAdvanceOrderCode(itemSysJson.optString("bookingorder"));

													advanceItem
															.setCreateDate(DateUtil.THRID_FORMAT.parse(itemSysJson.optString("createdate")));
													advanceItem
															.setModifyDate(DateUtil.THRID_FORMAT.parse(itemSysJson.optString("modifydate")));
													advanceItem.setMenuItemCode(itemSysJson.optString("menuitemcode"));
													// 价格
													advanceItem.setUnitPrice(Float.valueOf(String.valueOf(itemSysJson.optDouble("unitprice"))));// 单价
													if (itemSysJson.has("netunitprice")) {
														advanceItem.setNetUnitPrice(
																Float.valueOf(String.valueOf(itemSysJson.optDouble("netunitprice"))));
													} else {
														advanceItem.setNetUnitPrice(0f);
													}

													if (itemSysJson.has("unitprice")) {
														advanceItem.setUnitPrice(
																Float.valueOf(String.valueOf(itemSysJson.optDouble("unitprice"))));
													} else {
														advanceItem.setUnitPrice(0f);
													}

													// netamountprice has no presence check, so a missing
													// key stores NaN, which is what optDouble returns by
													// default.
													advanceItem.setNetAmountPrice(
															Float.valueOf(String.valueOf(itemSysJson.optDouble("netamountprice"))));// 金额
													if (itemSysJson.has("amountprice")) {
														advanceItem.setAmountPrice(
																Float.valueOf(String.valueOf(itemSysJson.optDouble("amountprice"))));
													} else {
														advanceItem.setAmountPrice(0f);
													}

													// The saved item replaces the local reference; when
													// saving returns null its sub-items are skipped but
													// the loop moves on to the next item.
													advanceItem = new AdvanceItemService().saveOrUpdate(advanceItem);

													if (advanceItem != null && itemSysJson.has("orderSubItems")) {
														JSONArray subItemArray = itemSysJson.optJSONArray("orderSubItems");
														for (int z = 0; z < subItemArray.length(); z++) {
															JSONObject subItemJson = subItemArray.optJSONObject(z);

															AdvanceSubitemInfo advanceSubItem = new AdvanceSubitemInfo();
															advanceSubItem
																	.setUid(subItemJson.optString("bookingordersubitemcode"));
															// Sub-items are linked to the saved item's uid and
															// to the header's uid, not to codes inside the
															// sub-item JSON.
															advanceSubItem.setAdvanceItemCode(advanceItem.getUid());
															advanceSubItem.setAdvanceOrderCode(advanceHeader.getUid());
															advanceSubItem.setProductCode(subItemJson.optString("productcode"));
															advanceSubItem.setProductName(subItemJson.optString("productname"));
															advanceSubItem.setMenuItemCode(subItemJson.optString("menuitemcode"));
															advanceSubItem
																	.setMenuItemNum(new Float(subItemJson.optInt("menuitemnum")));
															if (subItemJson.has("description")) {
																advanceSubItem.setDescription(subItemJson.optString("description"));
															} else {
																advanceSubItem.setDescription("");
															}
															// Sub-item prices are stored as text from
															// String.valueOf, for example 8.0 becomes "8.0",
															// while missing optional prices below default to
															// "0.00".
															advanceSubItem.setUnitPrice(String.valueOf(subItemJson.optDouble("unitprice")));

															if (subItemJson.has("netunitprice")) {
																advanceSubItem.setNetUnitPrice(
																		String.valueOf(subItemJson.optDouble("netunitprice")));
															} else {
																advanceSubItem.setNetUnitPrice("0.00");
															}
															advanceItem.setNetAmountPrice(
																	Float.valueOf(String.valueOf(subItemJson.optDouble("netamountprice"))));
															if (subItemJson.has("amountprice")) {
																advanceSubItem
																		.setAmountPrice(String.valueOf(subItemJson.optDouble("amountprice")));
															} else {
																advanceSubItem.setAmountPrice("0.00");
															}

															advanceSubItem.setNetAmountPrice(
																	String.valueOf(subItemJson.optDouble("netamountprice")));
															// This sets the netunitprice chosen above again,
															// "0.00" when the key is missing.
															advanceSubItem.setNetUnitPrice(subItemJson.has("netunitprice")
																	? String.valueOf(subItemJson.optDouble("netunitprice")) : "0.00");
															advanceSubItem
																	.setCreateDate(DateUtil.THRID_FORMAT.parse(subItemJson.optString("createdate")));
															advanceSubItem
																	.setModifyDate(DateUtil.THRID_FORMAT.parse(subItemJson.optString("modifydate")));
															_log.info("takeReceiver+请求订单-保存AdvanceSubitemInfo信息"
																	+ advanceSubItem.toString());
															// A null result from addAdvanceSubItem is treated
															// like a failed header save: the Ifind flag is
															// cleared and the whole callback ends.
															AdvanceSubitemInfo savedSubItem = new AdvanceSubItemService()
																	.addAdvanceSubItem(advanceSubItem);

															if (savedSubItem == null) {
																_log.info("takeReceiver+请求订单-保存AdvanceSubitemInfo失败！");
																ApplicationTake.getInstance().setIfind(false);
																return;
															} else {
																_log.info("takeReceiver+请求订单-保存AdvanceSubitemInfo成功！"
																		+ savedSubItem.toString());

															}

														}
													}

												}

											}
                                           if(!hasSave){
                                           }	
											// The alert fires only for an order that was not
											// stored before this response and is not timed out; it
											// plays the yuyin2 sound, vibrates and broadcasts
											// ACTION_REFRESH with the parsed header under
											// "orderInfo".
											if (!hasSave && !isTimeOut) {
												playMedia(R.raw.yuyin2);
												VibratorUtil.Vibrate(getApplicationContext(), 10000);

												Intent intent = new Intent();
												intent.putExtra("orderInfo", advanceHeader);
												intent.setAction(Strs.ACTION_REFRESH);
												// Setting the package limits the refresh broadcast
												// to receivers inside this app.
												intent.setPackage(getPackageName());
												sendBroadcast(intent);
											}

										}

									}
									// The request parameters and full response are logged after
									// the loop, so this line is skipped whenever a save failure
									// returned early.
									_log.info(new StringBuilder().append("请求订单：").append(params).append(msg).toString());
								} catch (JSONException e) {
									_log.error(e, e);
								} catch (ParseException e) {
									_log.error(e, e);
								}

							} else {
								// A false status shows the server's body text as a short toast.
								Toast.makeText(PollingService.this, msg.getString("body"), Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e1) {
							// Only the stack trace is printed here; nothing is logged or shown to
							// the user.
							e1.printStackTrace();
						}

					}
				});
				http.execute(params);

			} catch (JSONException e) {
				_log.error(e, e);
			}

		}
		// Cancellation path: "value" holds order codes, and each code that matches a stored header
		// produces its own sound and ACTION_CANCEL broadcast.
		if( action.equals("38") ){
			try {
				String body=intent.getStringExtra("body");
				JSONObject json  = new JSONObject(body);
				_log.info("取消单"+json.toString());
				if (!json.has("key") || !json.has("value")) {
					return;
				}
				json.getString("key");
				JSONArray values = json.getJSONArray("value");
				for (int i = 0; i < values.length(); i++) {
				 // The lookup uses the local store only; codes that were never saved are logged
				 // and skipped without an alert.
				 AdvanceHeaderInfo advanceHearde = new AdvanceHeaderService().getAdvanceHeaderByKey(values.getString(i));
				if(advanceHearde != null){
					playMedia(R.raw.wang);
					Intent cancelIntent = new Intent();
					cancelIntent.setAction(Strs.ACTION_CANCEL);
					cancelIntent.setPackage(getPackageName());
					Bundle bundle=new Bundle();
					// The stored header goes out as a Serializable under "cancelAdvanceHeader",
					// and the broadcast is limited to this app's package.
					bundle.putSerializable("cancelAdvanceHeader", advanceHearde);
					cancelIntent.putExtras(bundle);
					sendBroadcast(cancelIntent);
				}else{
					_log.error("取消单:advanceHearde为空"+advanceHearde);
				}
				}
			} catch (JSONException e) {
				_log.error("取消单"+e,e);
			}
			
		}
		
		// Delivery-update path: each element of "value" is an order object identified by
		// bookingordercode, and only orders already stored locally are changed.
		if(action.equals("37")){			
	        String body = intent.getStringExtra("body");
	        try {
				JSONObject json = new JSONObject(body);
				if (!json.has("key") || !json.has("value")) {
					return;
				}
				json.getString("key");
				JSONArray values = json.getJSONArray("value");	
				for(int i = 0;i< values.length();i++){
					JSONObject takeJson = values.getJSONObject(i);
					AdvanceHeaderInfo adv = new AdvanceHeaderService().getAdvanceHeaderByKey(takeJson.optString("bookingordercode"));
					if(adv != null){
						if(takeJson.has("netamountprice")){
							// A missing netamountprice writes 0f over the stored amount, unlike
							// the other fields here, which keep their stored value when absent.
							adv.setNetamountprice(Float.valueOf(String.valueOf(takeJson.optDouble("netamountprice"))));
						}else{
							adv.setNetamountprice(0f);
						}
						if(takeJson.has("distributionCode") && Validator.isNotNull(takeJson.optString("distributionCode"))){
							adv.setDistributionCode(takeJson.optString("distributionCode"));
						}
						// The fee is accepted when its string form passes Validator and is then
						// read as a double, for example "3" becomes 3.0f.
						if(takeJson.has("distributionFees") && Validator.isNotNull(takeJson.optString("distributionFees"))){
							adv.setDistributionFees(Float.valueOf(String.valueOf(takeJson.optDouble("distributionFees"))));
						}
						if(takeJson.has("distributionPhone") && Validator
								.isNotNull(takeJson.optString("distributionPhone"))){
							adv.setDistributionPhone(takeJson.optString("distributionPhone"));
						}
						if(takeJson.has("distributionUserName") && Validator.isNotNull(takeJson.optString("distributionUserName"))){
							adv.setDistributionUserName(takeJson.optString("distributionUserName"));	
						}
						if(takeJson.has("distributionStatus") && Validator.isNotNull(takeJson.optString("distributionStatus"))){
							adv.setDistributionStatus(takeJson.optString("distributionStatus"));
						}
						if(takeJson.has("distributionDescription") && Validator.isNotNull(takeJson.optString("distributionDescription"))){
							adv.setDistributionDescription(takeJson.optString("distributionDescription"));
						}
						if(takeJson.has("description") && Validator.isNotNull(takeJson.optString("description"))){
							adv.setDescription(takeJson.optString("description"));
						}
						if(takeJson.has("pickupStartTime") && Validator.isNotNull(takeJson.optString("pickupStartTime"))){
							adv.setPickupStartTime(takeJson.optString("pickupStartTime"));
						}
						if(takeJson.has("pickupEndTime") && Validator.isNotNull(takeJson.optString("pickupEndTime"))){
							adv.setPickupEndTime(takeJson.optString("pickupEndTime"));
						}
						// modifyDate is set to now so the update time reflects this push rather
						// than the order's creation.
						adv.setModifyDate(new Date());
						adv =  new AdvanceHeaderService().saveOrUpdate(adv);
						// After a successful save the wang sound plays and ACTION_REFRESH is
						// broadcast without an order extra; a null result is only logged.
						if(adv != null){
							playMedia(R.raw.wang);
							Intent intentRef = new Intent();
							intentRef.setAction(Strs.ACTION_REFRESH);
							sendBroadcast(intentRef);
							_log.info("配送信息更新成功！"+adv.toString());
						}else{
							_log.info("配送信息更新失败！"+values+"---"+adv);
						}
					}					
				}
	        } catch (JSONException e) {
				_log.error(e, e);
			}
        }
	}

	/**
	 * Plays a raw sound resource on a new thread: the resource is loaded into the shared soundPool
	 * and played once its load completes.
	 */
	public void playMedia(final int media) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// load returns the sample id at once while decoding goes on, so the play call
				// waits in the load-complete listener instead of running here.
				final int sourceid = soundPool.load(PollingService.this, media, 0);
				// The listener is set on the shared pool, so each call replaces the one set by the
				// call before it.
				soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

					@Override
					public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
						// Plays the loaded sample once (loop 0) at normal rate 1 with priority 0,
						// passing 2 as both the left and right volume.
						soundPool.play(sourceid, 2, 2, 0, 0, 1);

					}
				});

			}
		});
		thread.start();
	}
/**
 * Shared by every playMedia call: up to 10 streams at once on the music audio stream.
 */
private SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
/**
 * Per-order timeout decision for the action "36" path; when true, that order's alert is skipped.
 */
boolean isTimeOut = false;
/**
 * Per-order timeout decision for findAdvanceHeaders, kept apart from isTimeOut.
 */
boolean TimeOut = false;
	/**
	 * Fetches full orders for the given codes and saves them like the action "36" path, with three
	 * differences: only STATUS_NORMAL2, STATUS_NORMAL and STATUS_SURE orders are kept, dates are
	 * read with the getCnDateFormat patterns, and every saved order that has not timed out alerts,
	 * whether or not it was stored before.
	 */
	public void findAdvanceHeaders(final Context context ,JSONArray values) {
		con = context;
		try {
			JSONObject params = new JSONObject();
			params.put("bookingordercodes", values);
			// User and store codes come from the first stored user at the time of each call, not
			// from the cached user field.
			params.put("userCode", new UserService().getCurrentUser().get(0).getUserCode());
			params.put("storeCode", new UserService().getCurrentUser().get(0).getStoreCode());

			String url = PropsUtil.get(Strs.TAKEFMB) + Urls.FIND_ADVANCE_HEADERS;

			HttpUtil http = new HttpUtil(url, params, null, false, null, null);
			http.setListener(new HttpUtil.HttpListener() {
				public void before() {
				}

				public void after(JSONObject result) {
					_log.info("进入result"+new Date());

					try {

						// A missing "status" throws here; the outer catch then tries to toast the
						// "body" text instead.
						boolean conned = result.getBoolean("status");
						if (conned) {

							try {

								if (result.has("body")) {

									JSONObject jsonBody = result.getJSONObject("body");

									// A body with no "bookingorder" array ends the callback
									// without saving or alerting.
									if (!jsonBody.has("bookingorder")) {
										return;
									}
									JSONArray takesArray = jsonBody.getJSONArray("bookingorder");

									for (int i = 0; i < takesArray.length(); i++) {
										AdvanceHeaderInfo advanceHeader = new AdvanceHeaderInfo();
										JSONObject takeJson = takesArray.getJSONObject(i);					
										// 只处理状态为 010010、010030、010040 的订单
										if( !takeJson.optString("orderstatus").equals(Ints.STATUS_NORMAL2) && !takeJson.optString("orderstatus").equals(Ints.STATUS_NORMAL) && !takeJson.optString("orderstatus").equals(Ints.STATUS_SURE)){
											_log.info("findAdvanceUtils请求订单状态不对："+takeJson.optInt("orderstatus"));
											continue;
										}
										// 确认时间
										if( takeJson.optString("orderstatus").equals(Ints.STATUS_SURE)){
											advanceHeader.setSureDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M).parse(takeJson.optString("modifydate")));											
										}
										if(takeJson.optString("orderstatus").equals(Ints.STATUS_NORMAL2)){
											advanceHeader.setOrderStatus(Ints.STATUS_NORMAL);
										}
										// This assignment replaces the one made just above, so the
										// mapping right after it decides the result:
										// STATUS_NORMAL2 ends as STATUS_NORMAL and the other kept
										// statuses stay as received.
										advanceHeader.setOrderStatus(takeJson.optString("orderstatus"));
										if(takeJson.optString("orderstatus").equals(Ints.STATUS_NORMAL2)){
											advanceHeader.setOrderStatus(Ints.STATUS_NORMAL);
										}
										advanceHeader.setEstimatedTime(takeJson.optString("estimatedtime"));
										advanceHeader.setUid(takeJson.optString("bookingordercode"));
										advanceHeader.setTakeOrderNo(takeJson.optString("bookingorderno"));
										advanceHeader.setStoreCode(takeJson.optString("storecode"));
										advanceHeader.setNeedInvoice(takeJson.optInt("needinvoice"));
										advanceHeader.setNeedTableware(takeJson.optString("needTableware"));
										advanceHeader.setDeviceCode(SystemUtil.getImei());
										advanceHeader.setIsDistribution(takeJson.optString("needinvoice"));
										advanceHeader.setInvalidDescription(takeJson.optString("invalidDescription"));
										// fromDate here is parsed with the Strs.Y_M_D pattern, and
										// endDate further down with Y_M_D_H_M_S, from the same
										// fromdate text.
										advanceHeader.setFromDate(DateUtil.getCnDateFormat(Strs.Y_M_D).parse(takeJson.optString("fromdate")));
										advanceHeader.setMenuItemNum(takeJson.optInt("menuItemNum"));
										advanceHeader.setSalesChannelEnum(takeJson.optString("saleschannelkey"));
										advanceHeader.setChannelName(takeJson.optString("channelname"));
										advanceHeader.setNeedInvoiceHeader(takeJson.optString("needinvoiceheader"));
										advanceHeader.setOrderPeopleNum(takeJson.optInt("orderpeoplenum"));
										advanceHeader.setOrderType(takeJson.optInt("ordertype"));
										advanceHeader.setPaymentStatus(takeJson.optInt("paymentStatus"));										
										// createdate must match the Y_M_D_H_M pattern; a
										// ParseException skips this order and every later one in
										// the response.
										advanceHeader.setCreateDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M).parse(takeJson.optString("createdate")));
										long currentTime = System.currentTimeMillis();
										long orderTime = advanceHeader.getCreateDate().getTime();
										if(takeJson.has("paymentKey")){
											advanceHeader.setPaymentKey(takeJson.optString("paymentKey"));
										}										
										if(takeJson.has("distributionCode") && Validator
												.isNotNull(takeJson.optString("distributionCode"))){											
											advanceHeader.setDistributionCode(takeJson.optString("distributionCode"));											
										}																				
										if(takeJson.has("distributionPhone") && Validator
												.isNotNull(takeJson.optString("distributionPhone"))){
											advanceHeader.setDistributionPhone(takeJson.optString("distributionPhone"));
										}
										if(takeJson.has("distributionUserName") && Validator.isNotNull(takeJson.optString("distributionUserName"))){
											advanceHeader.setDistributionUserName(takeJson.optString("distributionUserName"));
										}
										if(takeJson.has("distributionStatus") && Validator.isNotNull(takeJson.optString("distributionStatus"))){
											advanceHeader.setDistributionStatus(takeJson.optString("distributionStatus"));
										}
										if(takeJson.has("distributionDescription") && Validator.isNotNull(takeJson.optString("distributionDescription"))){
											advanceHeader.setDistributionDescription(takeJson.optString("distributionDescription"));
										}
										if(takeJson.has("description") && Validator.isNotNull(takeJson.optString("description"))){
											advanceHeader.setDescription(takeJson.optString("description"));
										}
										if(takeJson.has("pickupStartTime") && Validator.isNotNull(takeJson.optString("pickupStartTime"))){
											advanceHeader.setPickupStartTime(takeJson.optString("pickupStartTime"));
										}
										// pickupEndTime is accepted only when it parses with the
										// Y_M_D_H_M pattern; text that does not parse throws and
										// ends the response.
										if(takeJson.has("pickupEndTime") && Validator.isNotNull(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M).parse(takeJson.optString("pickupEndTime")))){
											advanceHeader.setPickupEndTime(takeJson.optString("pickupEndTime"));
										}
										// Fee and amount keys are converted through a string, for
										// example 5.5 becomes 5.5f, and missing keys store 0f.
										if(takeJson.has("distributionFees") && Validator.isNotNull(Double.valueOf(takeJson.optDouble("distributionFees")))){
											advanceHeader.setDistributionFees(Float.valueOf(String.valueOf(takeJson.optDouble("distributionFees"))));
										}else{
											advanceHeader.setDistributionFees(0f);
										}
										
										if(takeJson.has("ordertotalamount")){
											
											advanceHeader.setOrderTotalAmount(Float.valueOf(String.valueOf(takeJson.optDouble("ordertotalamount"))));
											
										}else{
											advanceHeader.setOrderTotalAmount(0f);
										}
										
										if(takeJson.has("netamountprice")){
											
											advanceHeader.setNetamountprice(Float.valueOf(String.valueOf(takeJson.optDouble("netamountprice"))));
											
										}else{
											advanceHeader.setNetamountprice(0f);
										}	
									// 包装费
										if(takeJson.has("boxAmount")){
											// A boxAmount like "2" or 2 parses, while null, empty
											// or other text gives 0.
											advanceHeader.setBoxAmount(Float.valueOf(String.valueOf(takeJson.optDouble("boxAmount", 0))));
										}else{
											advanceHeader.setBoxAmount(0f);
										}
										
										advanceHeader.setContactPerson(takeJson.optString("contactperson"));
										// modifyDate starts as createdate and is replaced by the
										// current time only when the order times out below.
										advanceHeader.setModifyDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M).parse(takeJson.optString("createdate")));										
										//如果订单已经到了15分钟之后的话就直接加入历史订单  就不提示提示音了
										if( (currentTime - orderTime) >= (15*60*1000) && !advanceHeader.getOrderStatus().equals(Ints.STATUS_SURE)){
											advanceHeader.setOrderStatus(Ints.STATUS_TIMEOUT);
											advanceHeader.setModifyDate(new Date());
											TimeOut = true;
										_log.info("pollingSer-find:如果单子拉下来时已经超过15分钟直接进入历史订单");
										}else{
											TimeOut = false;
										}
										if(takeJson.has("contactphone")){
										advanceHeader.setContactPhone(takeJson.getString("contactphone"));
										}
										advanceHeader.setEndDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(takeJson.optString("fromdate")));										
										advanceHeader.setDeliveryAddress(takeJson.optString("dristributionaddress"));
										_log.info("请求订单-保存AdvanceHeaderInfo信息"+advanceHeader.toString());
										// No check for an existing header is made before saving
										// here, so an order fetched again is saved again and
										// alerts again.
										AdvanceHeaderInfo advanceHeaderInfo = (new AdvanceHeaderService()).saveOrUpdate(advanceHeader);
										System.out.println("保存完advanceHeaderInfo"+new Date());
										if (advanceHeaderInfo == null) {
											_log.info("请求订单-保存AdvanceHeaderInfo失败！");
											// A failed header save clears the Ifind flag and ends
											// the callback, leaving later orders in the response
											// unprocessed.
											ApplicationTake.getInstance().setIfind(false);
											return;
										} else {
											_log.info("请求订单-保存AdvanceHeaderInfo成功！" + advanceHeaderInfo.toString());
										}
										if (takeJson.has("orderItems")) {
											JSONArray itemSysArray = takeJson.getJSONArray("orderItems");
											for (int j = 0; j < itemSysArray.length(); j++) {
												AdvanceItemInfo advanceItem = new AdvanceItemInfo();

												JSONObject itemSysJson = itemSysArray.getJSONObject(j);
												advanceItem.setMenuItemNum(itemSysJson.optInt("menuitemnum"));
												// Item dates use the same Y_M_D_H_M pattern as the
												// header, so a differently formatted date throws
												// ParseException.
												advanceItem.setModifyDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M).parse(itemSysJson.optString("modifydate")));
												advanceItem.setProductCode(itemSysJson.optString("productcode"));
												if(itemSysJson.has("productname")){
													advanceItem.setMenuItemName(itemSysJson.optString("productname"));
												}
												
												if(itemSysJson.has("isgroup")){
													advanceItem.setGroup((itemSysJson.optInt("isgroup")==0)?"false":"true" );
												}
												
												if(itemSysJson.has("productnum")){
													advanceItem.setMenuItemNum(itemSysJson.optInt("productnum"));
												}
												advanceItem.setStoreCode(advanceHeader.getStoreCode());
												advanceItem.setUid(itemSysJson.optString("bookingorderitemcode"));
												advanceItem.setDescription(itemSysJson.optString("description"));
												advanceItem.setStoreCode(advanceHeader.getStoreCode());
												advanceItem.setAdvanceOrderCode(itemSysJson.optString("bookingorder"));
												
												advanceItem.setCreateDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M).parse(itemSysJson.optString("createdate")));
												advanceItem.setModifyDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M).parse(itemSysJson.optString("modifydate")));
												advanceItem.setMenuItemCode(itemSysJson.optString("menuitemcode"));
												//价格
												advanceItem.setUnitPrice(Float.valueOf(String.valueOf(itemSysJson.optDouble("unitprice"))));//单价
												if(itemSysJson.has("netunitprice")){
													advanceItem.setNetUnitPrice(Float.valueOf(String.valueOf(itemSysJson.optDouble("netunitprice"))));
												}else{
													advanceItem.setNetUnitPrice(0f);
												}
												
												if(itemSysJson.has("unitprice")){
													advanceItem.setUnitPrice(Float.valueOf(String.valueOf(itemSysJson.optDouble("unitprice"))));
												}else{
													advanceItem.setUnitPrice(0f);
												}
												
												advanceItem.setNetAmountPrice(Float.valueOf(String.valueOf(itemSysJson.optDouble("netamountprice"))));//金额
												if(itemSysJson.has("amountprice")){
													advanceItem.setAmountPrice(Float.valueOf(String.valueOf(itemSysJson.optDouble("amountprice"))));
												}else{
													advanceItem.setAmountPrice(0f);
												}
												
												// The saved item replaces the local reference; a
												// null result skips its sub-items and moves on to
												// the next item.
												advanceItem = (new AdvanceItemService()).saveOrUpdate(advanceItem);

												if (advanceItem != null && itemSysJson.has("orderSubItems")) {
													JSONArray subItemArray = itemSysJson.optJSONArray("orderSubItems");
													for (int z = 0; z < subItemArray.length(); z++) {
														JSONObject subItemJson = subItemArray.optJSONObject(z);

														AdvanceSubitemInfo advanceSubItem = new AdvanceSubitemInfo();
														advanceSubItem.setUid(subItemJson.optString("bookingordersubitemcode"));
														// Sub-items are linked to the saved item's uid and
														// to the header's uid.
														advanceSubItem.setAdvanceItemCode(advanceItem.getUid());
														advanceSubItem.setAdvanceOrderCode(advanceHeader.getUid());
														advanceSubItem.setProductCode(subItemJson.optString("productcode"));
														advanceSubItem.setProductName(subItemJson.optString("productname"));
														advanceSubItem.setMenuItemCode(subItemJson.optString("menuitemcode"));
														advanceSubItem.setMenuItemNum(new Float(subItemJson.optInt("menuitemnum")));
														if(subItemJson.has("description")){
															advanceSubItem.setDescription(subItemJson.optString("description"));
														}else{
															advanceSubItem.setDescription("");
														}
														advanceSubItem.setUnitPrice(String.valueOf(subItemJson.optDouble("unitprice")));
														
													
														if(subItemJson.has("netunitprice")){
															advanceSubItem.setNetUnitPrice(String.valueOf(subItemJson.optDouble("netunitprice")));
														}else{
															advanceSubItem.setNetUnitPrice("0.00");
														}
														advanceItem.setNetAmountPrice(Float.valueOf(String.valueOf(subItemJson.optDouble("netamountprice"))));
														if(subItemJson.has("amountprice")){
															advanceSubItem.setAmountPrice(String.valueOf(subItemJson.optDouble("amountprice")));
														}else{
															advanceSubItem.setAmountPrice("0.00");
														}
														
														advanceSubItem.setNetAmountPrice(String.valueOf(subItemJson.optDouble("netamountprice")));
														advanceSubItem.setNetUnitPrice(subItemJson.has("netunitprice") ? String.valueOf(subItemJson.optDouble("netunitprice")) : "0.00");
														advanceSubItem.setCreateDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M).parse(subItemJson.optString("createdate")));
														advanceSubItem.setModifyDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M).parse(subItemJson.optString("modifydate")));
														_log.info("请求订单-保存AdvanceSubitemInfo信息" + advanceSubItem.toString());
														AdvanceSubitemInfo savedSubItem = new AdvanceSubItemService().addAdvanceSubItem(advanceSubItem);
														System.out.println("保存完AdvanceSubitemInfo"+new Date());
														// A failed sub-item save clears the Ifind flag and
														// ends the callback, so no alert is raised for this
														// order.
														if (savedSubItem == null) {
															_log.info("请求订单-保存AdvanceSubitemInfo失败！");
															ApplicationTake.getInstance().setIfind(false);
															return;
														} else {
															_log.info("请求订单-保存AdvanceSubitemInfo成功！" + savedSubItem.toString());
														
														}

													}
												}

											}

										}
										if(advanceHeader.getOrderStatus() == Ints.STATUS_SURE){
										
										}
										// Alerts for every saved order that has not timed out,
										// then clears the Ifind flag on ApplicationTake; timed-out
										// orders leave the flag as it was.
										if(!TimeOut){					
											playMedia(R.raw.yuyin2);
											VibratorUtil.Vibrate(getApplicationContext(), 10000);
											Intent intent = new Intent();
											// The broadcast carries the header returned by
											// saveOrUpdate, not the locally parsed one.
											intent.putExtra("orderInfo", advanceHeaderInfo);
											intent.setAction(Strs.ACTION_REFRESH);
											// Sending goes through the context passed in, and the
											// package restriction keeps the broadcast inside this
											// app.
											intent.setPackage(context.getPackageName());
											context.sendBroadcast(intent);	
											ApplicationTake.getInstance().setIfind(false);
										}
										_log.info(new StringBuilder().append("findAdvanceUtils请求订单：").append(params).append(result).toString());
									}

								}
							} catch (JSONException e) {
								_log.error(e, e);
							} catch (ParseException e) {
								_log.error(e, e);
							}

						} else {
							// A false status shows the server's "body" text as a short toast in
							// the passed context.
							Toast.makeText(context, result.getString("body"), Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e1) {
						e1.printStackTrace();
						try {
							Toast.makeText(context, result.getString("body"), Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}
			});
			http.execute(params);

		} catch (JSONException e) {
			_log.error(e, e);
		}

	}

}
