package com.zensaria.raider.send.domain.bo;

import com.zensaria.raider.common.BaseBo;
import com.zensaria.raider.main.domain.pojo.UserInfo;
import com.zensaria.raider.send.ui.activity.SendOrderActivity;
import com.zensaria.raider.send.ui.handler.SendOrderHandler;

/**
 * Shared state for the send-order screen, passed to the logic and the listeners.
 */
public class SendOrderBo implements BaseBo {

	/**
	 * Held as a plain field, so this state keeps the activity reachable for as long as the state
	 * itself is referenced.
	 */
	private SendOrderActivity activity;

	/**
	 * Set together with the activity; getHandler returns null until setHandler runs.
	 */
	private SendOrderHandler handler;

	/**
	 * The current user; its storeCode goes out as the shop of a sent order.
	 */
	private UserInfo user;

	/**
	 * City the address search runs in; set by SendOrderLogic.initData, never null after it.
	 */
	private String city;

	public SendOrderActivity getActivity() {
		return activity;
	}

	public void setActivity(SendOrderActivity activity) {
		this.activity = activity;
	}

	public SendOrderHandler getHandler() {
		return handler;
	}

	public void setHandler(SendOrderHandler handler) {
		this.handler = handler;
	}

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

}
