/*
 * Drives a login screen: it binds the screen's widgets, prefills saved credentials, posts the
 * typed credentials to a login endpoint, and then chains a store lookup and a device-to-store
 * registration before opening the order main activity. initEvent, login and pwd read the widgets
 * from the vo held by bo's handler, so the vo built by initVo must be reachable there. initEvent
 * wires the click listeners and ends with pwd, which may call login at once when auto-login was
 * saved. A successful login fills the userInfo field and posts a message to the internal handler,
 * which fetches the store, saves the user locally and calls regsinShop. The fields ubo, userInfo
 * and dialog carry state between these asynchronous callbacks, so each step depends on what the
 * previous one left there.
 */
package com.zensaria.raider.login.biz.logic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velrilio.core.base.network.exception.DneMobileError;
import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.push.agent.service.DnePushAgentService;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.R;
import com.zensaria.raider.application.ApplicationTake;
import com.zensaria.raider.common.BaseLogic;
import com.zensaria.raider.constance.Ints;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.constance.Urls;
import com.zensaria.raider.login.biz.event.userlogin.AutologinOnClickListener;
import com.zensaria.raider.login.biz.event.userlogin.LoginLoginBtnOnClickListener;
import com.zensaria.raider.login.biz.event.userlogin.LoginUnrememberPasswdOnClickListener;
import com.zensaria.raider.login.biz.event.userlogin.LoginUserEditOnClickListener;
import com.zensaria.raider.login.biz.event.userlogin.RememberPwdOnClickListener;
import com.zensaria.raider.login.domain.bo.UserloginBo;
import com.zensaria.raider.login.domain.vo.UserloginVo;
import com.zensaria.raider.login.domain.widget.UserloginWidget;
import com.zensaria.raider.main.domain.pojo.UserInfo;
import com.zensaria.raider.main.service.UserService;
import com.zensaria.raider.main.ui.activity.OrderMainActivity;
import com.zensaria.raider.main.widget.DialogUtil;
import com.zensaria.raider.utils.HttpUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Userlogin Logic
 */
public class UserloginLogic implements BaseLogic<UserloginVo, UserloginBo> {
	Logger _log = LoggerFactory.getLogger(UserloginLogic.class);
	/**
	 * The last bo passed in; the HTTP callbacks and the handler run after login has returned, so
	 * they reach the activity through this field.
	 */
	UserloginBo ubo;
	/**
	 * Set only by a successful login response and then filled with store data by the handler; the
	 * handler skips the store lookup while it is null.
	 */
	UserInfo userInfo;
	/**
	 * Progress dialog created in the login request's before(); the failure paths of the login and
	 * store callbacks and the start of regsinShop's callback dismiss it.
	 */
	Dialog dialog = null;

	/**
	 * Each widget is found by id in bo's activity, so the activity's layout must already be set or
	 * the widget holds null; bo is also kept in ubo here.
	 */
	@Override
	public UserloginVo initVo(UserloginBo bo) {
		//初始化数据
		UserloginVo vo = initData(bo);
		
		UserloginWidget widget = new UserloginWidget();
		
		Activity activity = bo.getActivity();
		
		widget.setAutologin((Button)  activity.findViewById(R.id.autologin));//自动登录按钮
		widget.setLogin_login_btn((Button)  activity.findViewById(R.id.login_login_btn));
		widget.setLogin_unremember_passwd((TextView) activity.findViewById(R.id.login_unremember_passwd));
		widget.setLogin_user_edit((EditText)  activity.findViewById(R.id.login_user_edit));
		widget.setLogin_pwd_edit ((EditText)  activity.findViewById(R.id.login_pwd_edit));
		widget.setRememberPwd((Button) activity.findViewById(R.id.rememberPwd));
		widget.setLogin_toast((TextView) activity.findViewById(R.id.login_toast));
		
		vo.setWidget(widget);
		
		ubo = bo;
		
		return vo;
	}

	/**
	 * Returns a fresh vo with no widget; initVo attaches the widget afterwards.
	 */
	@Override
	public UserloginVo initData(UserloginBo bo) {
		UserloginVo vo = new UserloginVo();

		return vo;
	}

	/**
	 * Every listener gets the same bo; pwd runs last so the listeners are attached before a
	 * possible automatic login starts.
	 */
	@Override
	public void initEvent(UserloginBo bo) {
		UserloginVo vo = bo.getHandler().getVo();
		UserloginWidget widget = vo.getWidget();
		//自动登录
		Button autologin = widget.getAutologin();
		autologin.setOnClickListener(new AutologinOnClickListener(bo));
		// 登录按钮
		Button login_login_btn = widget.getLogin_login_btn();
		login_login_btn
				.setOnClickListener(new LoginLoginBtnOnClickListener(bo));
		//忘记密码
		TextView login_unremember_passwd = widget.getLogin_unremember_passwd();
		login_unremember_passwd
				.setOnClickListener(new LoginUnrememberPasswdOnClickListener(bo));
		//账号EditText
		EditText login_user_edit = widget.getLogin_user_edit();
		login_user_edit.setOnClickListener(new LoginUserEditOnClickListener(bo));

		//记住密码
		Button rememberPwd = widget.getRememberPwd();
		rememberPwd.setOnClickListener(new RememberPwdOnClickListener(bo));
		
		pwd(bo);
	}

	/**
	 * 
	 * 登录
	 */
	public void login(UserloginBo bo) {

		// Reads both fields from the widgets at call time, so an auto-login triggered from pwd
		// uses the values pwd has just filled in.
		UserloginVo vo = bo.getHandler().getVo();
		UserloginWidget widget = vo.getWidget();
		// 登录按钮
		Button login_login_btn = widget.getLogin_login_btn();
		// 用户名
		String username = widget.getLogin_user_edit().getText().toString();
		// 密码
		String userpwd = widget.getLogin_pwd_edit().getText().toString();
		ubo = bo;
		// The checks are nested, so an empty account is reported before an empty password, for
		// example both fields empty shows only the account message; a request is sent only when
		// both are non-empty.
		if (username != null && !username.equals("")) {//判断用户名是否为空
			if (userpwd != null && !userpwd.equals("")) {//判断密码是否为空
				// The body carries the account under "un" and the password under "up"; a
				// JSONException from put is only logged and the request is still sent.
				JSONObject json = new JSONObject();
				try {
					json.put("un", username);
					json.put("up", userpwd);
				} catch (JSONException e) {
					_log.error(e);
				}
				// The endpoint is the MASTERFMB property value with the LOGIN_USER path appended.
				String url = PropsUtil.get(Strs.MASTERFMB)
						+ Urls.LOGIN_USER;
				HttpUtil http = new HttpUtil(url, json, null, false, null,
						null);// 使用http工具
				http.setListener(new HttpUtil.HttpListener() {
					@Override
					public void before() {
						dialog = DialogUtil.showProgressDialog(ubo
								.getActivity(), "正在进入...", true);
					}

					@Override
					public void after(JSONObject result) {
						// status defaults to false, so a response without a "status" key falls
						// through to the generic network-error toast at the end.
						boolean status = false;
						_log.debug("登录返回结果:" + result.toString());
						try {
							if (result.has("status")) {
								status = result.getBoolean("status");
							}
							// An "error" key only dismisses the dialog; the branch taken
							// afterwards is still decided by status.
							if (result.has("error")) {
								String error = result.getString("error");
								if (error != null) {
									dialog.dismiss();
								}
							}
						} catch (JSONException e1) {
							dialog.dismiss();
							e1.printStackTrace();
						}
						if (status) {
							try {
								JSONObject bodyJson = result
										.getJSONObject("body");
								// A successful status must carry either "uprofile" or
								// "DneMobileError" in its body; a body with neither shows the
								// generic network-error toast.
								if (bodyJson.has("uprofile") || bodyJson.has("DneMobileError")) {
									if (bodyJson.has("uprofile")) {
										JSONObject uprofileJson = bodyJson
												.getJSONObject("uprofile");
										userInfo = new UserInfo();// 创建登录用户对象
										if (uprofileJson.has("userCode")) {
											userInfo.setUserCode(uprofileJson.getString("userCode"));
											userInfo.setUserAccount(username);
											// The password is kept only when the remember-password
											// button is selected; otherwise null is stored, so pwd
											// later has no password to fill.
											userInfo.setUserPassword(widget.getRememberPwd().isSelected() ? userpwd : null);
										}
										// 是否记住密码
										if (widget.getRememberPwd().isSelected()) {
											userInfo.setIsSavePwd("true");
										} else {
											userInfo.setIsSavePwd("false");
										}
										userInfo.setIsLogin("true");
										// 自动登录
										if (widget.getAutologin().isSelected()) {
											userInfo.setIsAutoLogin("true");
										} else {
											userInfo.setIsAutoLogin("false");
										}

										// The store lookup is handed to the handler instead of
										// running here; the progress dialog stays open on this
										// path and is dismissed later by the store or registration
										// callback.
										Message storeMsg = new Message();
										storeMsg.what = Ints.USERLOGIN_GET_STORE;
										storeMsg.obj = userInfo;
										handler.sendMessage(storeMsg);
										widget.getLogin_toast().setVisibility(
												View.GONE);
									} else if (bodyJson
											.has("DneMobileError")) {
										JSONObject errorJson = bodyJson
												.getJSONObject("DneMobileError");
										DneMobileError error = new DneMobileError(
												errorJson);
										// Each known code sets a fixed message in the toast view;
										// an unknown code leaves the previous text. Only the first
										// code sets visibility itself, the others rely on the
										// shared call after this block. Without a code, the
										// error's own message is shown as a toast instead.
										if (errorJson.has("code")) {
											String code = errorJson
													.getString("code");
											if (code.equals("09020001")) {
												widget.getLogin_toast()
														.setText("用户名或密码错误");
												widget.getLogin_toast()
														.setVisibility(
																View.VISIBLE);
											} else if (code
													.equals("09020002")) {
												widget.getLogin_toast()
														.setText("账户已锁定");
											} else if (code
													.equals("06030008")) {
												widget.getLogin_toast()
														.setText("用户名称为空");
											} else if (code
													.equals("06030003")) {
												widget.getLogin_toast()
														.setText("密码为空");
											} else if (code
													.equals("06030013")) {
												widget.getLogin_toast()
														.setText("用户不存在");
											} else if (code
													.equals("09010019")) {
												widget.getLogin_toast()
														.setText("用户不存在");
											} else if (code
													.equals("09020003")) {
												widget.getLogin_toast()
														.setText("用户名或密码为空");
											} else if (code
													.equals("09020004")) {
												widget.getLogin_toast()
														.setText("远程接口出错");
											}
										} else {
											Toast.makeText(bo.getActivity(),
													error.getErrorMsg(),
													Toast.LENGTH_SHORT).show();
										}
										widget.getLogin_toast().setVisibility(
												View.VISIBLE);
										dialog.dismiss();
									}
								} else {
									Toast.makeText(bo.getActivity(),
											"网络异常或服务器异常！",
											Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}

							} catch (JSONException e1) {
								dialog.dismiss();
								Toast.makeText(bo.getActivity(),
										"网络异常或服务器异常！",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							dialog.dismiss();
							Toast.makeText(bo.getActivity(),
									"网络异常或服务器异常！", Toast.LENGTH_SHORT)
									.show();
						}

					}
				});
				http.execute();
			} else {
				// Reached only when the account is non-empty but the password is empty.
				widget.getLogin_toast().setText("密码不能为空");
				widget.getLogin_toast().setVisibility(View.VISIBLE);
			}
		} else {
			widget.getLogin_toast().setText("账号不能为空");
			widget.getLogin_toast().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 回填已保存的账号密码
	 */
	public void pwd(UserloginBo bo) {
		// Prefers the first user from getUsersByIsSavePwd; only when that list is empty does it
		// fall back to the first of all stored users, and then fills just the account field.
		UserloginVo vo = bo.getHandler().getVo();
		UserloginWidget widget = vo.getWidget();
		UserInfo userinfo = null;
		UserInfo loginuser = null;

		UserService userSer = new UserService();
		List<UserInfo> users = new ArrayList<UserInfo>();
		users.addAll(userSer.getUsersByIsSavePwd());
		if (users.size() > 0) {
			userinfo = users.get(0);
		} else {
			List<UserInfo> uList = userSer.getUsers();
			if (uList.size() > 0) {
				loginuser = userSer.getUsers().get(0);
			}
		}
		if (loginuser != null) {
			widget.getLogin_user_edit().setText(loginuser.getUserAccount());
		}
		// For a saved user, isLogin "true" or "false" both fill account and password and tick
		// remember-password; only "true" together with isAutoLogin "true" ticks auto-login and
		// calls login immediately. A null isLogin leaves the widgets untouched.
		if (userinfo != null) {
			if (userinfo.getIsLogin() != null) {
				if (userinfo.getIsLogin().equals("true")) {
					widget.getLogin_user_edit().setText(
							userinfo.getUserAccount());
					widget.getLogin_pwd_edit().setText(
							userinfo.getUserPassword());
					widget.getRememberPwd().setSelected(true);
					widget.getRememberPwd().setBackgroundResource(
							R.drawable.btn_check_on);
					if (userinfo.getIsAutoLogin() != null) {
						if (userinfo.getIsAutoLogin().equals("true")) {
							widget.getAutologin().setSelected(true);
							widget.getAutologin().setBackgroundResource(
									R.drawable.btn_check_on);
							login(bo);
						} else {
							widget.getAutologin().setSelected(false);
							widget.getAutologin().setBackgroundResource(
									R.drawable.btn_check_off);
						}
					}
				} else if (userinfo.getIsLogin().equals("false")) {
					widget.getLogin_user_edit().setText(
							userinfo.getUserAccount());
					widget.getLogin_pwd_edit().setText(
							userinfo.getUserPassword());
					widget.getRememberPwd().setSelected(true);
					widget.getRememberPwd().setBackgroundResource(
							R.drawable.btn_check_on);
				}
			}
		} else {
			// With no password-saving user both buttons only get the off image; their selected
			// state is not changed here.
			widget.getAutologin().setBackgroundResource(R.drawable.btn_check_off);
			widget.getRememberPwd().setBackgroundResource(R.drawable.btn_check_off);
		}

	}

	/**
	 * handler处理
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case Ints.USERLOGIN_GET_STORE:
				if (userInfo != null) {
					// 获取门店信息
					JSONObject params = new JSONObject();
					try {
						// The store lookup is keyed by the user code that the login response
						// supplied, sent as "uc".
						params.put("uc", userInfo.getUserCode());
					} catch (JSONException e) {
						dialog.dismiss();
						e.printStackTrace();
					}
					String url = PropsUtil.get(Strs.MASTERFMB)
							+ Urls.LOGIN_STORE;
					HttpUtil http = new HttpUtil(url, params, null, false,
							null, null);
					http.setListener(new HttpUtil.HttpListener() {

						@Override
						public void before() {

						}

						@Override
						public void after(JSONObject result) {
							_log.debug("获取门店信息返回结果:" + result.toString());
							// conned stays false when "status" is missing or not a boolean, so the
							// store data is not read in that case.
							boolean conned = false;
							try {
								conned = result.getBoolean("status");
							} catch (JSONException e1) {
								dialog.dismiss();
								Toast.makeText(ubo.getActivity(),
										"网络异常或服务器异常！", Toast.LENGTH_SHORT)
										.show();

								e1.printStackTrace();
							}
							if (conned) {
								JSONObject bodyJson;
								try {
									bodyJson = result.getJSONObject("body");
									if (bodyJson != null) {
										if (bodyJson.has("stores")) {
											// Only the first entry of "stores" is used; an empty
											// array makes getJSONObject throw, which lands in the
											// catch with the generic toast.
											JSONObject storeJson = bodyJson
													.getJSONArray("stores")
													.getJSONObject(0);
											// {"stores":[{"_id":
											// "51f309b815dec93818000004","name":
											// "门店名称","address":
											// "门店地址","tel": "门店电话"}]}
											if (storeJson.has("_id")) {
												// 门店编号
												userInfo.setStoreCode(storeJson.getString("_id"));
											}
											if (storeJson.has("name")) {
												userInfo.setStoreName(storeJson.getString("name"));
											}
											if (storeJson.has("address")) {
												userInfo.setStoreAddress(storeJson.getString("address"));
											}
											if (storeJson.has("tel")) {
												userInfo.setStorePhone(storeJson.getString("tel"));
											}

											// The active date is stamped with the current time on
											// every successful store lookup.
											userInfo.setActiveDate(new Date());

											// 存入本地数据库
											UserService userSer = new UserService();
											// A user already stored under the same user code keeps
											// its uid and is updated, otherwise a random UUID
											// becomes the uid and a new row is added, so repeated
											// logins do not duplicate the user; after saving, the
											// device is registered to the store.
											UserInfo u = userSer.getUserByUserCode(userInfo.getUserCode()); 
											if (u != null) {
												userInfo.setUid(u.getUid());
												userInfo.setIsLogin("true");
												userSer.updateUser(userInfo);
											} else {
												 userInfo.setUid(UUID.randomUUID().toString());
												userSer.addUser(userInfo);
											}

											// 设备注册门店
											regsinShop(userInfo);
										} else {
											// Without "stores", only error code 09020004 gets its
											// own toast; another code shows nothing, and a body
											// with no error object shows the generic toast. The
											// dialog is dismissed in every case.
											if (bodyJson
													.has("DneMobileError")) {
												JSONObject errorJson = bodyJson
														.getJSONObject("DneMobileError");
												DneMobileError error = new DneMobileError(
														errorJson);
												if (errorJson.has("code")) {
													if (errorJson.getString("code")
															.equals("09020004")) {
														Toast.makeText(
																ubo.getActivity(),
																"远程接口出错！",
																Toast.LENGTH_SHORT)
																.show();

													}
												}
											} else {
												Toast.makeText(
														ubo.getActivity(),
														"网络异常或服务器异常！",
														Toast.LENGTH_SHORT)
														.show();
											}

											dialog.dismiss();
										}
									} else {
										Toast.makeText(ubo.getActivity(),
												"网络异常或服务器异常！",
												Toast.LENGTH_SHORT).show();
										dialog.dismiss();
									}

								} catch (JSONException e) {
									dialog.dismiss();
									Toast.makeText(ubo.getActivity(),
											"网络异常或服务器异常！",
											Toast.LENGTH_SHORT).show();
									e.printStackTrace();
								}
							} else {
								Toast.makeText(ubo.getActivity(), "网络异常或服务器异常！",
										Toast.LENGTH_SHORT).show();
								dialog.dismiss();
							}

						}

					});
					http.execute();
				}
				break;
			}
		}
	};

	/**
	 * 设备绑定门店
	 */
	public void regsinShop(UserInfo userInfo) {
		// Posts the store code, user code, device IMEI and app id to the SALESFMB property value
		// with the REGSIN_SHOP_DEVICE path appended.
		String url = PropsUtil.get(Strs.SALESFMB)
				+ Urls.REGSIN_SHOP_DEVICE;
		JSONObject params = new JSONObject();
		try {
			params.put("storeCode", userInfo.getStoreCode());
			params.put("userCode", userInfo.getUserCode());
			params.put("devicecode", SystemUtil.getImei());
			params.put("AID", SystemUtil.getAppId());
			_log.debug("设备注册门店：" + params.toString());
		} catch (JSONException e) {
			_log.error(e, e);
		}

		HttpUtil http = new HttpUtil(url, params, null, false, null, null);
		http.setListener(new HttpUtil.HttpListener() {

			@Override
			public void before() {

			}

			@Override
			public void after(JSONObject result) {
				// The progress dialog from login is dismissed first, whatever the result.
				dialog.dismiss();
				_log.debug("设备注册门店结果：" + result);

				boolean status;
				try {
					status = result.getBoolean("status");

					// A true status opens the order main activity, finishes the login activity and
					// starts the push agent service; a false status shows a toast and stays on the
					// login screen; a missing status ends in the catch with its own toast.
					if (status) {

						Intent intent = new Intent(ubo.getActivity(),
								OrderMainActivity.class);
						ubo.getActivity().startActivity(intent);
						ubo.getActivity().finish();

						// 启动push服务
						Intent intpush = new Intent(ubo.getActivity(),
								DnePushAgentService.class);
						ubo.getActivity().startService(intpush);
					} else if (status == false) {
						Toast.makeText(ApplicationTake.getInstance(),
								"连不上服务器，请检查网络!", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ApplicationTake.getInstance(),
								"设备注册门店失败.." + result.toString(),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(ApplicationTake.getInstance(),
							"设备注册门店失败..", Toast.LENGTH_SHORT).show();
					_log.error(e, e);
				}

			}

		});
		http.execute();
	}

}
