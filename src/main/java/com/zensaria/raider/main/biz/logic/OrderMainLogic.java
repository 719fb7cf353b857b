/*
 * Runs the main order screen. It looks up views from the activity into a widget, wires the click
 * listeners and fills the order list from the local store for whichever tab string the OrderMainBo
 * holds. It also syncs with the server. refreshData fetches today's booking codes and asks the
 * local store which codes to fetch. It then calls findAdvanceHeaders once per code, which parses
 * and saves header, item and subitem rows, then posts a notification, plays a sound and broadcasts
 * a refresh. State is shared through the OrderMainBo: tab string, page values, the order list and
 * the widget reached through its handler. The handler's vo must already carry a widget filled the
 * way initVo fills one before initEvent or any tab method runs.
 */
package com.zensaria.raider.main.biz.logic;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.core.base.util.DateUtil;
import com.velrilio.core.base.util.Validator;
import com.velrilio.push.agent.service.DnePushAgentService;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.R;
import com.zensaria.raider.application.ApplicationTake;
import com.zensaria.raider.common.BaseLogic;
import com.zensaria.raider.constance.Ints;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.constance.Urls;
import com.zensaria.raider.login.ui.activity.UserloginActivity;
import com.zensaria.raider.main.biz.event.ordermain.HelpIconOnClickListener;
import com.zensaria.raider.main.biz.event.ordermain.HistoryOrderOnClickListener;
import com.zensaria.raider.main.biz.event.ordermain.MainMenuGoinOnClickListener;
import com.zensaria.raider.main.biz.event.ordermain.MainMenuSendOnClickListener;
import com.zensaria.raider.main.biz.event.ordermain.MainMenuUnsendOnClickListener;
import com.zensaria.raider.main.biz.event.ordermain.QuitIconOnClickListener;
import com.zensaria.raider.main.biz.event.ordermain.SendListOnItemClickListener;
import com.zensaria.raider.main.biz.event.ordermain.SendOrderOnClickListener;
import com.zensaria.raider.main.biz.event.ordermain.WeiJieDanOnClickListener;
import com.zensaria.raider.main.biz.event.ordermain.YiDaoDianOnClickListener;
import com.zensaria.raider.main.biz.event.ordermain.YiJieDanOnClickListener;
import com.zensaria.raider.main.domain.bo.OrderMainBo;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;
import com.zensaria.raider.main.domain.pojo.AdvanceItemInfo;
import com.zensaria.raider.main.domain.pojo.AdvanceSubitemInfo;
import com.zensaria.raider.main.domain.pojo.UserInfo;
import com.zensaria.raider.main.domain.vo.OrderMainVo;
import com.zensaria.raider.main.domain.widget.OrderMainWidget;
import com.zensaria.raider.main.menuhelp.ui.activity.MainMenuHelpMainActivity;
import com.zensaria.raider.main.service.AdvanceHeaderService;
import com.zensaria.raider.main.service.AdvanceItemService;
import com.zensaria.raider.main.service.AdvanceSubItemService;
import com.zensaria.raider.main.service.UserService;
import com.zensaria.raider.main.ui.SlideMenu;
import com.zensaria.raider.main.ui.activity.OrderMainActivity;
import com.zensaria.raider.main.ui.activity.OrderMainListAdapter;
import com.zensaria.raider.main.widget.DialogUtil;
import com.zensaria.raider.main.widget.SimpleFooter;
import com.zensaria.raider.main.widget.ZrcListView;
import com.zensaria.raider.utils.HttpUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the BaseLogic pair initVo/initData and holds one SoundPool and the isTimeOut flag,
 * which outlive single calls and are shared by every callback on this instance.
 */
@SuppressLint("ResourceAsColor")
public class OrderMainLogic implements BaseLogic<OrderMainVo, OrderMainBo> {

	private Logger _log = LoggerFactory.getLogger(OrderMainLogic.class);
	/** 当前用户 */
	private List<UserInfo> userList = new ArrayList<UserInfo>();
	/**
	 * Holds the progress dialog opened by fromCancel; the HTTP callback dismisses whatever this
	 * field points to when the response arrives.
	 */
	Dialog dialog = null;
    /**
     * Written only by initVo; the other methods here read the vo through the OrderMainBo's handler
     * rather than through this field.
     */
    private OrderMainVo vo;
    /**
     * Rewritten for each accepted order inside findAdvanceHeaders and read straight after for that
     * same order, so between calls it only reflects the last order processed.
     */
    boolean isTimeOut = false;	// 用来判断单子是否超过15分钟，超过了就不用推送。
	/** 声音 */
	private SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);

	/**
	 * Builds the vo through initData, which also resets the tab on the OrderMainBo, then finds
	 * each view by id in the activity and keeps it in a new widget.
	 */
	@Override
	public OrderMainVo initVo(OrderMainBo bo) {
		OrderMainVo vo = initData(bo);// 系统数据
		OrderMainWidget widget = new OrderMainWidget();
		// findViewById returns null for an id missing from the current layout; the widget would
		// then hold null and the later setOnClickListener calls in initEvent would throw.
		Activity activity = bo.getActivity();

		widget.setGantan_icon((ImageView) activity.findViewById(R.id.gantan_icon));
		widget.setMain_menu_num((TextView) activity.findViewById(R.id.main_menu_num));
		widget.setMain_menu_send((TextView) activity.findViewById(R.id.main_menu_send));
		widget.setMain_menu_unsend((TextView) activity.findViewById(R.id.main_menu_unsend));
		widget.setMenu_head((RelativeLayout) activity.findViewById(R.id.menu_head));
		widget.setSend_list((ZrcListView) activity.findViewById(R.id.send_list));
		widget.setTishi_icon((RelativeLayout) activity.findViewById(R.id.tishi_icon));
		widget.setBtn_menu((LinearLayout) activity.findViewById(R.id.l_menu));

		widget.setHelp_goin((LinearLayout) activity.findViewById(R.id.help_goin));
		widget.setExit_goin((TextView) activity.findViewById(R.id.exit_goin));
		widget.setHistory_order((LinearLayout) activity.findViewById(R.id.history_order));
		widget.setSend_order((LinearLayout) activity.findViewById(R.id.send_order));
		widget.setMain_menu_send_re((RelativeLayout) activity.findViewById(R.id.main_menu_send_re));
		widget.setOrder_genzhong((LinearLayout) activity.findViewById(R.id.order_genzhong));
		widget.setYijie((TextView) activity.findViewById(R.id.yijie));
		widget.setYijie_xian((TextView) activity.findViewById(R.id.yijie_xian));
		widget.setWeijie((TextView) activity.findViewById(R.id.weijie));
		widget.setWeijie_xian((TextView) activity.findViewById(R.id.weijie_xian));
		widget.setYidaodian((TextView) activity.findViewById(R.id.yidaodian));
		widget.setYidaodian_xian((TextView) activity.findViewById(R.id.yidaodian_xian));

		widget.setLi_weijie((RelativeLayout) activity.findViewById(R.id.li_weijie));
		widget.setLi_yijie((RelativeLayout) activity.findViewById(R.id.li_yijie));
		widget.setLi_yidaodian((RelativeLayout) activity.findViewById(R.id.li_yidaodian));

		vo.setWidget(widget);
		this.vo = vo;
		return vo;
	}

	/**
	 * 获取系统数据
	 */
	@Override
	public OrderMainVo initData(OrderMainBo bo) {
		// Returns an empty vo; the only data set here goes on the OrderMainBo, whose tab string
		// starts at Strs.DAICHULI, so that is the tab initEvent loads first.
		OrderMainVo vo = new OrderMainVo();
		bo.setOrderMenuBtnMessage(Strs.DAICHULI); // 待处理、骑士未接单、骑士已接单、已到店、已送达、历史订单
		return vo;
	}

	/**
	 * 初始化事件
	 */
	public void initEvent(OrderMainBo bo) {
		// Reads the widget through the handler, so the vo there must be one that initVo filled or
		// these getters return null views.
		OrderMainVo vo = bo.getHandler().getVo();
		OrderMainWidget widget = vo.getWidget();
		ImageView gantan_icon = widget.getGantan_icon();

		TextView main_menu_send = widget.getMain_menu_send();
		// The two top buttons switch between the pending tab (MainMenuSend) and the not-taken tab
		// (MainMenuUnSend) through these listeners.
		main_menu_send.setOnClickListener(new MainMenuSendOnClickListener(bo));
		TextView main_menu_unsend = widget.getMain_menu_unsend();
		main_menu_unsend.setOnClickListener(new MainMenuUnsendOnClickListener(bo));

		widget.getMenu_head();

		//电话图标
		LinearLayout Phone_goin = (LinearLayout) bo.getActivity().findViewById(R.id.Phone_goin);
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call, so no call permission is involved.
		Phone_goin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri uri = Uri.parse("tel:" + Strs.TELL_PJONE_NO);
				Intent it = new Intent(Intent.ACTION_DIAL, uri);
				bo.getActivity().startActivity(it);
			}
		});

		ZrcListView send_list = widget.getSend_list();
		send_list.setOnItemClickListener(new SendListOnItemClickListener(bo));
		/* 初始化订单列表适配器 */
		bo.setOrderList(initMenuData(bo, bo.getOrderMenuBtnMessage()));
		// The order list is stored on the OrderMainBo just before this, and initAdapter later
		// clears and refills that same list object and hands it back to this adapter.
		widget.setAdapter(new OrderMainListAdapter(bo, bo.getOrderMenuBtnMessage()));
		send_list.setAdapter(widget.getAdapter());

		RelativeLayout tishi_icon = widget.getTishi_icon();

		LinearLayout btn_menu = widget.getBtn_menu();
		btn_menu.setOnClickListener(new MainMenuGoinOnClickListener(bo));
		LinearLayout help_goin = widget.getHelp_goin();
		help_goin.setOnClickListener(new HelpIconOnClickListener(bo));

		TextView exit_goin = widget.getExit_goin();
		exit_goin.setOnClickListener(new QuitIconOnClickListener(bo));

		widget.getLi_weijie().setOnClickListener(new WeiJieDanOnClickListener(bo)); // 事件
		widget.getLi_yijie().setOnClickListener(new YiJieDanOnClickListener(bo));
		widget.getLi_yidaodian().setOnClickListener(new YiDaoDianOnClickListener(bo));
		// Runs after the list is loaded because it reads the list size and the header size list
		// that initMenuData sets in its final branch.
		orderNumShow(bo);
		widget.getSend_order().setOnClickListener(new SendOrderOnClickListener(bo));
		widget.getHistory_order().setOnClickListener(new HistoryOrderOnClickListener(bo));
	}

	/**
	 * 初始化菜单中的数据
	 */
	public List<AdvanceHeaderInfo> initMenuData(OrderMainBo bo, String OrderMenuBtnMessage) {
		// Every call queries all four lists, each with its own page values from the OrderMainBo,
		// then returns only the one matching the tab string. The tab string must not be null,
		// since equals is called on it.
		AdvanceHeaderService advanceHeaderService = new AdvanceHeaderService();
		List<AdvanceHeaderInfo> OrderListHistory = new ArrayList<AdvanceHeaderInfo>();
		List<AdvanceHeaderInfo> OrderListSend = new ArrayList<AdvanceHeaderInfo>();
		List<AdvanceHeaderInfo> OrderListWeiJie = new ArrayList<AdvanceHeaderInfo>();
		List<AdvanceHeaderInfo> OrderListYiJieDan = new ArrayList<AdvanceHeaderInfo>();
		List<AdvanceHeaderInfo> OrderListYiDaoDian = new ArrayList<AdvanceHeaderInfo>();
		OrderListSend = advanceHeaderService.getListAdvanceHeaderInfo(bo.getPageGoDaichuli(), bo.getPageIndexDaichuli());
		//未接单
		OrderListWeiJie = advanceHeaderService.getListWeiJieDanAdvanceHeaderInfo(bo.getPageGoWeijie(), bo.getPageIndexWeijie());
		//已接单
		OrderListYiJieDan = advanceHeaderService.getListYiJieDanAdvanceHeaderInfo(bo.getPageGoYijie(), bo.getPageIndexYijie());
		// 已到店
		OrderListYiDaoDian = advanceHeaderService.getListYiDaoDianAdvanceHeaderInfo(bo.getPageGoYidaodian(), bo.getPageIndexYidaodian());
		// Today's headers are only kept in the final branch, where they become the size list
		// behind the badge count in orderNumShow.
		List<AdvanceHeaderInfo> advanceHeaderInfos = advanceHeaderService.findAdvanceHeaderByTody();
		OrderListHistory.clear();
		// For example, with tab Strs.YIJIEDAN the taken list is returned and the header size list
		// is left as it was; any tab other than the three checked here gets the pending list.
		if (OrderMenuBtnMessage.equals(Strs.WEIJIEDAN)) {
			OrderListHistory = OrderListWeiJie;

		}else if (OrderMenuBtnMessage.equals(Strs.YIJIEDAN)) {
			OrderListHistory = OrderListYiJieDan;
		} else if (OrderMenuBtnMessage.equals(Strs.YIDAODIAN)) {
			OrderListHistory = OrderListYiDaoDian;
		} else {
			bo.setAdvanceHeaderSize(advanceHeaderInfos);
			OrderListHistory = OrderListSend;
		}

		return OrderListHistory;
	}

	/**
	 * 待处理菜单 待处理、骑士未接单、骑士已接单、已到店、已送达、历史订单
	 */
	public void MainMenuSend(OrderMainBo bo) {
		// Switches to the pending tab: restyles the two top buttons, hides the order_genzhong row,
		// sets the tab string, clears the list, resets the page index and reloads.
		OrderMainVo vo = bo.getHandler().getVo();
		OrderMainWidget widget = vo.getWidget();

		/* 切换按钮样式 */
		widget.getMain_menu_num().setTextColor(bo.getActivity().getResources().getColor(R.color.orange_qian));
		widget.getMain_menu_num().setBackgroundResource(R.drawable.white_circle);
		widget.getMain_menu_send().setTextColor(Color.WHITE);
		widget.getMain_menu_unsend().setTextColor(bo.getActivity().getResources().getColor(R.color.orange_qian));
		/*关注图标变化*/
		widget.getMain_menu_send_re().setBackgroundResource(R.drawable.rect_gray_2);
		widget.getMain_menu_unsend().setBackgroundResource(R.drawable.rect_gray_3);
		widget.getOrder_genzhong().setVisibility(View.GONE);
		widget.getSend_list().setSelector(R.color.gray);
		/* 设置菜单面板按钮当前状态 */
		bo.setOrderMenuBtnMessage(Strs.DAICHULI);
		// initAdapter below clears and refills the list without a null check, so the list must
		// already be set, which initEvent does.
		if (bo.getOrderList() != null) {
			bo.getOrderList().clear();
		}
		/* 设置当前页找到哪一页 ,当前页设为第一页*/
		bo.setPageGoDaichuli(bo.getPageGoDaichuli());
		bo.setPageIndexDaichuli(0);

		// Order matters: initAdapter refills the list first, orderNumShow then sizes the footer
		// from that list, and isStartLoadMore compares the same size with the stored count.
		initAdapter(bo, widget);
		/* 显示用户选择的列表 */
		orderNumShow(bo);
		isStartLoadMore(bo, widget);
	}

	/**
	 * 骑士未接单菜单
	 */
	public void MainMenuUnSend(OrderMainBo bo) {
		// Switches to the not-taken tab: resets its page index, restyles both top buttons, shows
		// the order_genzhong row with the weijie label highlighted and reloads the list.
		OrderMainVo vo = bo.getHandler().getVo();
		OrderMainWidget widget = vo.getWidget();

		bo.setPageGoWeijie(bo.getPageGoWeijie());
		bo.setPageIndexWeijie(0);
		/* 切换按钮样式 */
		widget.getMain_menu_num().setBackgroundResource(R.drawable.orange_circle);
		widget.getMain_menu_num().setTextColor(Color.WHITE);
		// Must be set before initAdapter runs, because initMenuData picks the list by this tab
		// string.
		bo.setOrderMenuBtnMessage(Strs.WEIJIEDAN);
		widget.getMain_menu_send().setTextColor(bo.getActivity().getResources().getColor(R.color.orange_qian));
		widget.getMain_menu_unsend().setTextColor(Color.WHITE);
		widget.getMain_menu_send_re().setBackgroundResource(R.drawable.rect_gray_1);
		widget.getMain_menu_unsend().setBackgroundResource(R.drawable.rect_gray_4);
		widget.getOrder_genzhong().setVisibility(View.VISIBLE);
		widget.getWeijie().setTextColor(bo.getActivity().getResources().getColor(R.color.orange_qian));
		widget.getWeijie_xian().setVisibility(View.VISIBLE);
		widget.getYijie().setTextColor(Color.BLACK);
		widget.getYijie_xian().setVisibility(View.GONE);
		widget.getYidaodian().setTextColor(Color.BLACK);
		widget.getYidaodian_xian().setVisibility(View.GONE);
		initAdapter(bo, widget);
		isStartLoadMore(bo, widget);
		orderNumShow(bo);
	}

	/**
	 * Refills the existing list in place instead of replacing it, so every holder of that list
	 * object, the adapter included after setOrderInfoList, sees the new rows; notifyDataSetChanged
	 * then redraws.
	 */
	public void initAdapter(OrderMainBo bo, OrderMainWidget widget) {
		/* 初始化订单列表适配器 */
		bo.getOrderList().clear();
		bo.getOrderList().addAll(initMenuData(bo, bo.getOrderMenuBtnMessage()));
		widget.getAdapter().setOrderInfoList(bo.getOrderList());
		widget.getAdapter().notifyDataSetChanged();
	}

	public void MainMenuGoin(OrderMainBo bo) {
		// Each call flips the slide menu between open and closed.
		SlideMenu sm = (SlideMenu) bo.getActivity().findViewById(R.id.slide_menu);
		sm.toggle();
	}

	/**
	 * 菜单按钮旁边小红点的数量
	 */
	public void orderNumShow(OrderMainBo bo) {
		// Sets the badge beside the menu button and picks the list footer. The count comes from
		// the header size list, which only initMenuData's final branch refreshes, so on other tabs
		// the badge shows the count from the last pending load.
		OrderMainVo vo = bo.getHandler().getVo();
		OrderMainWidget widget = vo.getWidget();
		TextView main_menu_num = widget.getMain_menu_num();
		int orderNum = bo.getAdvanceHeaderSize().size();

		// Compares with the literal string; on that tab the badge is always hidden and only the
		// footer is chosen.
		if (!bo.getOrderMenuBtnMessage().equals("历史订单")) {
			if (orderNum > 0) {
				main_menu_num.setVisibility(View.VISIBLE);
				main_menu_num.setText(orderNum + "");
				// The threshold is getPageGoWeijie for every tab. For example, with 10 there and
				// 10 rows loaded the footer is gray and loading more starts; with 7 rows the
				// footer is white and nothing more is loaded.
				if (bo.getOrderList().size() >= bo.getPageGoWeijie()) {
					SimpleFooter footer = new SimpleFooter(bo.getActivity());
					footer.setCircleColor(Color.GRAY);
					widget.getSend_list().setFootable(footer);
					widget.getSend_list().startLoadMore();
				} else {
					SimpleFooter footer = new SimpleFooter(bo.getActivity());
					footer.setCircleColor(Color.WHITE);
					widget.getSend_list().setFootable(footer);
				}
			} else {
				main_menu_num.setVisibility(View.GONE);
			}
		} else {
			main_menu_num.setVisibility(View.GONE);
			if (bo.getOrderList().size() >= bo.getPageGoWeijie()) {
				SimpleFooter footer = new SimpleFooter(bo.getActivity());
				footer.setCircleColor(Color.GRAY);
				widget.getSend_list().setFootable(footer);
				widget.getSend_list().startLoadMore();
			} else {
				SimpleFooter footer = new SimpleFooter(bo.getActivity());
				footer.setCircleColor(Color.WHITE);
				widget.getSend_list().setFootable(footer);
			}
		}
	}

	/**
	 * 注销页面逻辑
	 * 
	 * @param bo
	 */
	public void exit(OrderMainBo bo) {
		// Logs out: clears the login flags of the first current user, stops the push service,
		// opens the login screen and finishes this activity.
		OrderMainVo vo = bo.getHandler().getVo();
		OrderMainWidget widget = vo.getWidget();
		UserInfo user = null;
		UserService userSer = new UserService();

		if (userSer.getCurrentUser().size() > 0) {
			user = userSer.getCurrentUser().get(0);
			_log.info("注销页面，当前用户:" + user.toString());
		}
		if (user != null) {
			// Only when the saved-password flag is the string "false" is the stored password
			// blanked; any other value keeps it. A null flag would throw here.
			if (user.getIsSavePwd().equals("false")) {
				user.setIsSavePwd("false");
				user.setUserPassword("");
			}
			// Both login flags are cleared and written back through updateUser, so the next start
			// does not log in on its own.
			user.setIsLogin("false");
			user.setIsAutoLogin("false");
			UserInfo updatedUser = userSer.updateUser(user);
			_log.info("注销页面，修改用户:" + updatedUser.toString());
		}

		/* 停止推送服务 */
		Intent intent = new Intent(bo.getActivity(), DnePushAgentService.class);
		// Stops the push service so it no longer runs once the user is back at the login screen.
		bo.getActivity().stopService(intent);
		/* 退出 */
		Intent loginIntent = new Intent(bo.getActivity(), UserloginActivity.class);
		bo.getActivity().startActivity(loginIntent);
		// Finishing removes this screen from the back stack, so Back from the login screen does
		// not return to it.
		bo.getActivity().finish();
	}

	/**
	 * 幫助界面
	 * 
	 * @param bo
	 */
	public void help(OrderMainBo bo) {
		Intent intent = new Intent(bo.getActivity(), MainMenuHelpMainActivity.class);
		bo.getActivity().startActivity(intent);
	}

	/**
	 * 后台请求订单编号，并请求本地没有的订单
	 * 
	 * @param bo
	 */
	public void refreshData(final OrderMainBo bo) {
		// Runs only when a current user exists. It posts userCode, storeCode and today's date as
		// businessDate under "orders". The callback then fetches each returned code that the local
		// store reports back through findDifferentAdvanceCodes.
		JSONObject params = new JSONObject();
		JSONObject Json = new JSONObject();
		userList = new UserService().getCurrentUser();

		if (userList.size() > 0) {
			try {
				Json.put("userCode", userList.get(0).getUserCode()); // 当前骑士
				Json.put("storeCode", userList.get(0).getStoreCode()); // 当前门店
				Date now = new Date();
				Json.put("businessDate", DateUtil.getCnDateFormat(Strs.Y_M_D).format(now)); // 营业时间
				params.put("orders", Json);
				params.put("userCode", new UserService().getCurrentUser().get(0).getUserCode());
			} catch (JSONException e) {
				// On a JSON error here the request still goes out with whatever fields were put
				// before the failure.
				_log.error(e, e);
			}

			String url = PropsUtil.get(Strs.TAKEFMB) + Urls.FIND_ADVANCE_HEADERCODELIST;
			HttpUtil http = new HttpUtil(url, params, null, false, null, null);
			http.setListener(new HttpUtil.HttpListener() {
				@Override
				public void before() {
				}

				@Override
				public void after(JSONObject result) {
					JSONObject jsonBody;
					JSONArray advanceArray;
					int advanceArrayLength;
					JSONObject advanceObject;
					try {
						// getJSONObject throws when "body" is missing; the catch below only logs,
						// so nothing is fetched.
						jsonBody = result.getJSONObject("body");
						if (jsonBody.has("bookingorder")) {
							advanceArray = jsonBody.getJSONArray("bookingorder");
							advanceArrayLength = advanceArray.length();
							List<String> advanceCodesList = new ArrayList<String>();

							for (int i = 0; i < advanceArrayLength; i++) {
								advanceObject = advanceArray.getJSONObject(i);
								// optString yields an empty string when the key is absent, so such
								// an entry still adds an element to the list.
								advanceCodesList.add(advanceObject.optString("bookingOrderCode"));
							}

							List<String> advanceCodes = new ArrayList<String>();
							advanceCodes.clear();
							// Only the codes returned by the store service are fetched from the
							// server.
							advanceCodes.addAll(new AdvanceHeaderService().findDifferentAdvanceCodes(advanceCodesList));
							_log.info("向服务器请求订单：" + advanceCodes.size());

							// Each code gets its own request holding a one-element array; for
							// example three codes mean three separate findAdvanceHeaders calls,
							// each with its own HttpUtil.
							for (int i = 0; i < advanceCodes.size(); i++) {
								JSONArray values = new JSONArray();
								values.put(advanceCodes.get(i));
								findAdvanceHeaders(bo, values);
							}
						}
					} catch (JSONException e) {
						_log.error(e);
					}
				}
			});
			// Returns at once; the listener above runs when the response comes back.
			http.execute(params);
		}

	}

	/**
	 * 请求预约单
	 * 
	 * @param bo
	 * @param values
	 */
	public void findAdvanceHeaders(final OrderMainBo bo, JSONArray values) {
		// Needs a current user: get(0) on an empty user list throws IndexOutOfBoundsException,
		// which the JSONException catch here does not handle.
		try {
			JSONObject params = new JSONObject();
			params.put("bookingordercodes", values);
			params.put("userCode", new UserService().getCurrentUser().get(0).getUserCode());
			params.put("storeCode", new UserService().getCurrentUser().get(0).getStoreCode());

			String url = PropsUtil.get(Strs.TAKEFMB) + Urls.FIND_ADVANCE_HEADERS;
			HttpUtil http = new HttpUtil(url, params, null, false, null, null);
			http.setListener(new HttpUtil.HttpListener() {
				@Override
				public void before() {
				}

				@Override
				public void after(JSONObject result) {

					_log.info("进入result" + new Date());
					boolean conned;
					JSONObject jsonBody;
					JSONArray takesArray;
					AdvanceSubitemInfo savedSubItem = null;
					AdvanceItemInfo advanceItem = null;
					JSONObject itemSysJson;
					JSONObject takeJson;
					AdvanceHeaderInfo advanceHeader;
					try {
						// A missing "status" throws JSONException, which the outer catch answers
						// with a toast of the body.
						conned = result.getBoolean("status");

						if (conned) {
							try {
								/* 订单集合 */
								if (result.has("body")) {// 判断是否有返回内容
									jsonBody = result.getJSONObject("body");
									if (jsonBody.has("bookingorder")) {
										takesArray = jsonBody.getJSONArray("bookingorder");

										int takesArrayLength = takesArray.length();
										for (int i = 0; i < takesArrayLength; i++) {
											advanceHeader = new AdvanceHeaderInfo();
											takeJson = takesArray.getJSONObject(i);
											// Only the three accepted status codes are mapped and
											// saved; any other order in the array is logged and
											// skipped.
											if (takeJson.optString("orderstatus").equals(Ints.STATUS_NORMAL2) || takeJson.optString("orderstatus").equals(Ints.STATUS_NORMAL) || takeJson.optString("orderstatus").equals(Ints.STATUS_SURE)) {
												/* 保存订单行数据 */
												if (takeJson.optString("orderstatus").equals(Ints.STATUS_SURE)) {
													// The confirm date is taken from modifydate and only
													// for orders already in the STATUS_SURE state.
													advanceHeader.setSureDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M).parse(takeJson.optString("modifydate")));
												}
												// STATUS_NORMAL2 is stored as STATUS_NORMAL, so the
												// local store holds one code for both.
												if (takeJson.optString("orderstatus").equals(Ints.STATUS_NORMAL2)) {
													advanceHeader.setOrderStatus(Ints.STATUS_NORMAL);
												} else {
													advanceHeader.setOrderStatus(takeJson.optString("orderstatus"));
												}

												if (takeJson.optString("orderstatus").equals(Ints.STATUS_NORMAL2)) {
													advanceHeader.setOrderStatus(Ints.STATUS_NORMAL);
												} else {
													advanceHeader.setOrderStatus(takeJson.optString("orderstatus"));
												}
												advanceHeader.setEstimatedTime(takeJson.optString("estimatedtime"));
												advanceHeader.setUid(takeJson.optString("bookingordercode"));
												advanceHeader.setTakeOrderNo(takeJson.optString("bookingorderno"));
												advanceHeader.setStoreCode(takeJson.optString("storecode"));
												advanceHeader.setNeedInvoice(takeJson.optInt("needinvoice"));
												advanceHeader.setNeedTableware(takeJson.optString("needTableware"));
												// The device code is this phone's IMEI, not a server
												// value.
												advanceHeader.setDeviceCode(SystemUtil.getImei());
												advanceHeader.setIsDistribution(takeJson.optString("needinvoice"));
												advanceHeader.setInvalidDescription(takeJson.optString("invalidDescription"));
												// optString gives an empty string for a missing
												// date, and parse then throws ParseException. That
												// catch sits outside the order loop, so one bad date
												// stops every later order in the same response.
												advanceHeader.setFromDate(DateUtil.getCnDateFormat(Strs.Y_M_D).parse(takeJson.optString("fromdate")));
												advanceHeader.setMenuItemNum(takeJson.optInt("menuItemNum"));
												advanceHeader.setSalesChannelEnum(takeJson.optString("saleschannelkey"));
												advanceHeader.setChannelName(takeJson.optString("channelname"));
												advanceHeader.setNeedInvoiceHeader(takeJson.optString("needinvoiceheader"));
												advanceHeader.setOrderPeopleNum(takeJson.optInt("orderpeoplenum"));
												advanceHeader.setOrderType(takeJson.optInt("ordertype"));
												advanceHeader.setPaymentStatus(takeJson.optInt("paymentStatus"));
												advanceHeader.setCreateDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M).parse(takeJson.optString("createdate")));

												// 请求新单里面如果单子创建时间超过当前时间15分钟直接插入历史订单里面
												long currentTime = System.currentTimeMillis();
												// Creation time in milliseconds, compared with the
												// time taken just above in the timeout check further
												// down.
												long orderTime = advanceHeader.getCreateDate().getTime();

												if (takeJson.has("paymentKey")) {
													advanceHeader.setPaymentKey(takeJson.optString("paymentKey"));
												}

												if (takeJson.has("distributionCode") && Validator.isNotNull(takeJson.optString("distributionCode"))) {
													advanceHeader.setDistributionCode(takeJson.optString("distributionCode"));
												}

												if (takeJson.has("distributionPhone") && Validator.isNotNull(takeJson.optString("distributionPhone"))) {
													advanceHeader.setDistributionPhone(takeJson.optString("distributionPhone"));
												}

												if (takeJson.has("distributionUserName") && Validator.isNotNull(takeJson.optString("distributionUserName"))) {
													advanceHeader.setDistributionUserName(takeJson.optString("distributionUserName"));
												}

												if (takeJson.has("distributionStatus") && Validator.isNotNull(takeJson.optString("distributionStatus"))) {
													advanceHeader.setDistributionStatus(takeJson.optString("distributionStatus"));
												}

												if (takeJson.has("distributionDescription") && Validator.isNotNull(takeJson.optString("distributionDescription"))) {
													advanceHeader.setDistributionDescription(takeJson.optString("distributionDescription"));
												}

												if (takeJson.has("description") && Validator.isNotNull(takeJson.optString("description"))) {
													advanceHeader.setDescription(takeJson.optString("description"));
												}

												if (takeJson.has("pickupStartTime") && Validator.isNotNull(takeJson.optString("pickupStartTime"))) {
													advanceHeader.setPickupStartTime(takeJson.optString("pickupStartTime"));
												}

												// The end time is parsed only as a check; a badly
												// formatted value throws ParseException and ends
												// processing of the response, while a good one is
												// stored as the raw string.
												if (takeJson.has("pickupEndTime") && Validator.isNotNull(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M).parse(takeJson.optString("pickupEndTime")))) {
													advanceHeader.setPickupEndTime(takeJson.optString("pickupEndTime"));
												}

												if (takeJson.has("distributionFees") && Validator.isNotNull(Double.valueOf(takeJson.optDouble("distributionFees")))) {
													// Amounts go double to string to float: 12.5 becomes
													// "12.5" and then 12.5f. optDouble gives NaN for a
													// missing or non-numeric value, which becomes Float
													// NaN.
													advanceHeader.setDistributionFees(Float.valueOf((String.valueOf(takeJson.optDouble("distributionFees")))));
												} else {
													advanceHeader.setDistributionFees(0f);
												}

												if (takeJson.has("ordertotalamount")) {
													advanceHeader.setOrderTotalAmount(Float.valueOf((String.valueOf(takeJson.optDouble("ordertotalamount")))));
												} else {
													advanceHeader.setOrderTotalAmount(0f);
												}

												if (takeJson.has("netamountprice")) {
													advanceHeader.setNetamountprice(Float.valueOf((String.valueOf(takeJson.optDouble("netamountprice")))));
												} else {
													advanceHeader.setNetamountprice(0f);
												}

												if (takeJson.has("boxAmount")) {
													// opt returns the raw value, so numeric text or a
													// number both parse, while any non-numeric text
													// makes Float.valueOf throw NumberFormatException.
													advanceHeader.setBoxAmount(Float.valueOf((String.valueOf(takeJson.opt("boxAmount")))));
												} else {
													advanceHeader.setBoxAmount(0f);
												}

												advanceHeader.setContactPerson(takeJson.optString("contactperson"));
												// The modify date starts out as the creation date
												// and is only replaced when the timeout rule below
												// applies.
												advanceHeader.setModifyDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M).parse(takeJson.optString("createdate")));

												// Orders created 15 minutes (900000 ms) or more ago
												// and not yet confirmed are stored as timed out. For
												// example, created 10:00 and fetched 10:16 gives
												// 960000 ms, so the order times out; fetched 10:14
												// gives 840000 ms, so it does not.
												if (currentTime - orderTime >= 15 * 60 * 1000 && !advanceHeader.getOrderStatus().equals(Ints.STATUS_SURE)) {
													advanceHeader.setOrderStatus(Ints.STATUS_TIMEOUT);
													advanceHeader.setModifyDate(new Date());
													isTimeOut = true;
													_log.info("orderMain:如果单子拉下来时已经超过15分钟直接进入历史订单" + "isTimeOut:" + isTimeOut);
												} else {
													isTimeOut = false;
												}

												if (takeJson.has("contactphone")) {
													advanceHeader.setContactPhone(takeJson.getString("contactphone"));
												}

												advanceHeader.setEndDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(takeJson.optString("fromdate")));
												advanceHeader.setDeliveryAddress(takeJson.optString("dristributionaddress")); // 设置配送地址

												_log.info("请求订单-保存AdvanceHeaderInfo信息" + advanceHeader.toString());
												// A null result ends the whole callback: ifind is
												// cleared and the remaining items and orders in this
												// response are not saved.
												AdvanceHeaderInfo advanceHeaderInfo = new AdvanceHeaderService().saveOrUpdate(advanceHeader);
												System.out.println("保存完advanceHeaderInfo" + new Date());
												if (advanceHeaderInfo == null) {
													_log.info("请求订单-保存AdvanceHeaderInfo失败！");
													ApplicationTake.getInstance().setIfind(false);
													return;
												} else {
													_log.info("请求订单-保存AdvanceHeaderInfo成功！" + advanceHeaderInfo.toString());
												}

												if (takeJson.has("orderItems")) {
													JSONArray itemSysArray = takeJson.getJSONArray("orderItems");

													int itemSysArrayLength = itemSysArray.length();

													for (int j = 0; j < itemSysArrayLength; j++) {
														advanceItem = new AdvanceItemInfo();
														itemSysJson = itemSysArray.getJSONObject(j);
														// The item count first comes from menuitemnum and is
														// replaced by productnum when that key exists; for
														// example menuitemnum 1 with productnum 3 stores 3.
														advanceItem.setMenuItemNum(itemSysJson.optInt("menuitemnum"));
														advanceItem.setModifyDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M).parse(itemSysJson.optString("modifydate")));
														advanceItem.setProductCode(itemSysJson.optString("productcode"));

														if (itemSysJson.has("productnum")) {
															advanceItem.setMenuItemNum(itemSysJson.optInt("productnum"));
														}

														if (itemSysJson.has("productname")) {
															advanceItem.setMenuItemName(itemSysJson.optString("productname"));
														}

														if (itemSysJson.has("isgroup")) {
															// isgroup 0 is stored as the string "false", and any
															// other number as "true".
															advanceItem.setGroup((itemSysJson.optInt("isgroup") == 0) ? "false" : "true");
														}

														advanceItem.setStoreCode(advanceHeader.getStoreCode());
														advanceItem.setUid(itemSysJson.optString("bookingorderitemcode"));
														advanceItem.setDescription(itemSysJson.optString("description"));
														advanceItem.setStoreCode(advanceHeader.getStoreCode());
														advanceItem.setAdvanceOrderCode(itemSysJson.optString("bookingorder"));
														advanceItem.setCreateDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M).parse(itemSysJson.optString("createdate")));
														advanceItem.setModifyDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M).parse(itemSysJson.optString("modifydate")));
														advanceItem.setMenuItemCode(itemSysJson.optString("menuitemcode"));
														advanceItem.setUnitPrice(Float.valueOf((String.valueOf(itemSysJson.optDouble("unitprice")))));

														if (itemSysJson.has("netunitprice")) {
															advanceItem.setNetUnitPrice(Float.valueOf((String.valueOf(itemSysJson.optDouble("netunitprice")))));
														} else {
															advanceItem.setNetUnitPrice(0f);
														}

														advanceItem.setNetAmountPrice(Float.valueOf((String.valueOf(itemSysJson.optDouble("netamountprice")))));
														if (itemSysJson.has("amountprice")) {
															advanceItem.setAmountPrice(Float.valueOf((String.valueOf(itemSysJson.optDouble("amountprice")))));
														} else {
															advanceItem.setAmountPrice(0f);
														}

														// The saved item replaces the local object; if
														// saving returns null the subitems are skipped but
														// the loop goes on with the next item.
														advanceItem = new AdvanceItemService().saveOrUpdate(advanceItem);

														// 保存day_subitem数据
														if (advanceItem != null) {
															if (itemSysJson.has("orderSubItems")) {// 判断销售订单行是否存在
																JSONArray subItemArray = itemSysJson.optJSONArray("orderSubItems");

																int subItemArrayLength = subItemArray.length();

																for (int z = 0; z < subItemArrayLength; z++) {
																	JSONObject subItemJson = subItemArray.optJSONObject(z);
																	AdvanceSubitemInfo advanceSubItem = new AdvanceSubitemInfo();
																	advanceSubItem.setUid(subItemJson.optString("bookingordersubitemcode"));
																	// Each subitem is linked to the saved item's uid and
																	// to the header's uid, not to codes from the subitem
																	// JSON.
																	advanceSubItem.setAdvanceItemCode(advanceItem.getUid());
																	advanceSubItem.setAdvanceOrderCode(advanceHeader.getUid());
																	advanceSubItem.setProductCode(subItemJson.optString("productcode"));
																	advanceSubItem.setProductName(subItemJson.optString("productname"));
																	advanceSubItem.setMenuItemCode(subItemJson.optString("menuitemcode"));
																	// The count arrives as an int and is stored as a
																	// Float, so 2 becomes 2.0f.
																	advanceSubItem.setMenuItemNum(new Float(subItemJson.optInt("menuitemnum")));

																	if (subItemJson.has("description")) {
																		advanceSubItem.setDescription((subItemJson.optString("description")));
																	} else {
																		advanceSubItem.setDescription((""));
																	}

																	advanceSubItem.setUnitPrice(String.valueOf((subItemJson.optDouble("unitprice"))));

																	if (subItemJson.has("netunitprice")) {
																		advanceSubItem.setNetUnitPrice(String.valueOf((subItemJson.optDouble("netunitprice"))));
																	} else {
																		advanceSubItem.setNetUnitPrice("0.00");
																	}

																	advanceItem.setNetAmountPrice(Float.valueOf((String.valueOf(subItemJson.optDouble("netamountprice")))));
																	if (subItemJson.has("amountprice")) {
																		advanceSubItem.setAmountPrice(String.valueOf((subItemJson.optDouble("amountprice"))));
																	} else {
																		advanceSubItem.setAmountPrice("0.00");
																	}

																	advanceSubItem.setNetAmountPrice(String.valueOf((subItemJson.optDouble("netamountprice"))));
																	advanceSubItem.setNetUnitPrice(subItemJson.has("netunitprice") ? String.valueOf((subItemJson.optDouble("netunitprice"))) : "0.00");

																	advanceSubItem.setCreateDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M).parse(subItemJson.optString("createdate")));
																	advanceSubItem.setModifyDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M).parse(subItemJson.optString("modifydate")));

																	_log.info("请求订单-保存AdvanceSubitemInfo信息" + advanceSubItem.toString());

																	// A failed subitem save clears ifind and returns, so
																	// no later subitem, item or order in this response
																	// is saved.
																	savedSubItem = new AdvanceSubItemService().addAdvanceSubItem(advanceSubItem);
																	System.out.println("保存完AdvanceSubitemInfo" + new Date());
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
												}

												if (advanceHeader.getOrderStatus() == Ints.STATUS_SURE) {

												} else {

												}

												// Only orders that are not timed out get the
												// notification, the sound and the refresh broadcast.
												// ifind is reset for every saved order.
												if(!isTimeOut){
													// The saved header is passed on so the notification
													// shows its order number.
													alarmTask(advanceHeaderInfo, bo);
													playMedia(R.raw.yuyin2, bo);

													// Any receiver registered for Strs.ACTION_REFRESH is
													// told to reload after each order that did not time
													// out.
													Intent intent = new Intent();
													intent.setAction(Strs.ACTION_REFRESH);
													bo.getActivity().sendBroadcast(intent);
												}
												ApplicationTake.getInstance().setIfind(false); // 完成请求，一个订单保存完成后变成false
												_log.info(new StringBuilder().append("logic findAdvanceUtils请求订单：").append(params).append(result).toString());
											} else {
												// optInt gives 0 when the status is not numeric, so
												// the log may show 0 rather than the real text.
												_log.info("logic findAdvanceUtils请求订单状态不对：" + takeJson.optInt("orderstatus"));
											}

										}
									}
								}
							} catch (JSONException e) {
								_log.error(e, e);
							} catch (ParseException e) {
								_log.error(e, e);
							}
						} else {
							// With status false the server's body text is shown as a toast and
							// nothing is saved.
							Toast.makeText(bo.getActivity(), result.getString("body"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						// The body is read again for the toast; if it is missing as well, that
						// second failure is only printed.
						try {
							Toast.makeText(bo.getActivity(), result.getString("body"), Toast.LENGTH_SHORT).show();
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						_log.error(e, e);
					}
				}

			});
			http.execute(params);
		} catch (JSONException e) {
			_log.error(e, e);
		}

	}

	/**
	 * Cancels one booking on the server with the description "客户取消". After a success it marks the
	 * local header cancelled and refreshes the activity. The description is set on the object
	 * before the request, so it stays even when the request fails.
	 */
	public void fromCancel(final OrderMainBo bo, OrderMainWidget widget, final AdvanceHeaderInfo advanceHeader) {
		advanceHeader.setInvalidDescription("客户取消");
		List<String> orderCodes = new ArrayList<String>();
		orderCodes.add(advanceHeader.getUid());
		JSONObject params = new JSONObject();
		try {
			List<JSONObject> orderCodesList = new ArrayList<JSONObject>();
			for (String orderCode : orderCodes) {
				JSONObject orderCodeJson = new JSONObject();
				orderCodeJson.put("orderCode", orderCode);
				orderCodesList.add(orderCodeJson);
			}
			params.put("orders", new JSONArray(orderCodesList));
			params.put("userCode", new UserService().getCurrentUser().get(0).getUserCode());
			params.put("description", "客户取消");
		} catch (JSONException e) {
			_log.debug(e);
		}

		// The dialog goes into the shared field and is dismissed in each branch of the callback
		// below.
		dialog = DialogUtil.showProgressDialog(bo.getActivity(), "正在进入...", true);
		String url = PropsUtil.get(Strs.TAKEFMB) + Urls.CANCLE_ADVANCE_HEADER;
		HttpUtil http = new HttpUtil(url, params, null, false, null, null);
		http.setListener(new HttpUtil.HttpListener() {
			@Override
			public void before() {
			}

			@Override
			public void after(JSONObject result) {
				boolean conned;
				JSONObject body;
				try {
					conned = result.getBoolean("status");
					body = result.optJSONObject("body");
					// body may be missing. optJSONObject then returns null, and with status true
					// that counts as success.
					if (!conned || (body != null && body.optJSONObject("DneMobileError") != null)) {
						dialog.dismiss();
						Toast.makeText(bo.getActivity(), "连接异常或数据提交错误！", Toast.LENGTH_LONG).show();
						_log.error("WaitorderFragHander:连接异常或数据提交错误:" + result);
					} else {
						// The local row is updated only after the server accepted the cancel, then
						// the activity's onFresh reloads the screen.
						advanceHeader.setOrderStatus(Ints.STATUS_CANCEL);
						advanceHeader.setModifyDate(new Date());
						new AdvanceHeaderService().updateAdvanceHeader(advanceHeader);
						bo.getActivity().onFresh();
						dialog.dismiss();
						_log.debug("门店取消预订单：请求内容" + String.valueOf(params) + "请求地址" + url + "请求结果" + result);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					dialog.dismiss();
					Toast.makeText(bo.getActivity(), result.toString(), Toast.LENGTH_SHORT).show();
					_log.error(e);
				}
			}
		});
		http.execute(params);

	}

	/**
	 * 请求到新的预约单后在通知栏提醒
	 * 
	 * @param info
	 * @param bo
	 */
	public void alarmTask(AdvanceHeaderInfo info, final OrderMainBo bo) {
		// Posts a status bar notice for a new booking, with the order number as its text.
		NotificationManager nm = (NotificationManager) bo.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification(R.drawable.launcher, "商户接单应用", System.currentTimeMillis());
		// FLAG_AUTO_CANCEL removes the notice once the user taps it.
		n.flags = Notification.FLAG_AUTO_CANCEL;
		Intent i = new Intent(bo.getActivity(), OrderMainActivity.class);
		// NEW_TASK with CLEAR_TOP brings an existing OrderMainActivity to the front and closes any
		// activities above it instead of stacking a new copy.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The request code is the same constant every time, so with FLAG_UPDATE_CURRENT all
		// notices share one PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(bo.getActivity(), R.string.app_name, i, PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(bo.getActivity(), "您有新的订单", info.getTakeOrderNo(), contentIntent);
		// The id is incremented before use, so each notice gets a new id and does not replace the
		// previous one; for example an id of 4 posts notice 5.
		nm.notify(++ApplicationTake.getInstance().notificationId, n); // 发送通知
	}

	/***
	 * 声音提示,是用播放静态声音资源的方式
	 */
	public void playMedia(final int media, final OrderMainBo bo) {
		// Loading runs on a new thread, and the sound plays from the load-complete callback once
		// the sample is ready.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				final int sourceid = soundPool.load(bo.getActivity(), media, 0);
				// The listener is set on the shared pool, so it replaces any listener set by an
				// earlier call.
				soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
						// Loop 0 plays the sample once and rate 1 keeps normal speed.
						soundPool.play(sourceid, 2, 2, 0, 0, 1);
					}
				});
			}
		});
		thread.start();
	}

	/**
	 * Callback run when the confirm button of showSureDialog is pressed.
	 */
	public static interface DialogAlertListener {
		public void onConfirm();
	}

	/**
	 * Shows a modal confirmation with the given text. Confirm runs the listener, which may be
	 * null, then closes the dialog; cancel only closes it.
	 */
	public static void showSureDialog(Context con, String text, final DialogAlertListener lis) {
		LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final Dialog dialog = new Dialog(con, R.style.setting_dialog);

		View layout = inflater.inflate(R.layout.dialog_sure, null);
		// The width of 420 is in pixels, so the dialog's physical size changes with screen
		// density; the height wraps its content.
		dialog.addContentView(layout, new ActionBar.LayoutParams(420, ActionBar.LayoutParams.WRAP_CONTENT));

		Button btn_confirm = (Button) layout.findViewById(R.id.confirm);
		Button btn_cancel = (Button) layout.findViewById(R.id.cancel);
		TextView gps_text = (TextView) layout.findViewById(R.id.gps_text);
		gps_text.setText(text);

		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lis != null) {
					lis.onConfirm();
				}

				// The listener runs first, so the dialog is dismissed only if it is still showing
				// afterwards.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * 如果当前数据条数不大于数据库中总条数，则重新初始化列表
	 */
	public void isStartLoadMore(OrderMainBo bo, OrderMainWidget widget) {
		// The stored count for the current tab decides whether the list is rebuilt. For example,
		// 10 loaded rows against 25 stored calls initZrcList, while 30 loaded rows against 25
		// stored does nothing.
		int size = new AdvanceHeaderService().getSize(bo.getOrderMenuBtnMessage());
		if (bo.getOrderList().size() <= size) {
			bo.getActivity().initZrcList();
		}
	}

}
