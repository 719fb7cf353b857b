/*
 * Carries the login screen's activity and handler to the logic layer. The activity stores itself
 * first and adds the handler only after the view object is built, so the handler is null before
 * that.
 */
package com.zensaria.raider.login.domain.bo;

import android.app.Activity;

import com.zensaria.raider.common.BaseBo;
import com.zensaria.raider.login.ui.activity.UserloginActivity;
import com.zensaria.raider.login.ui.handler.UserloginHandler;

/**
 * 用户登录页面的数据交换对象
 * @see com.zensaria.raider.login.domain.bo.UserloginBo
 */
public class UserloginBo implements BaseBo{

	/*
	 * 此行以下为让开发人员定义用于传递数据的变量
	*/
	/** Activity*/
	private UserloginActivity activity;
	/** Handler*/
	private UserloginHandler handler;

	/**
	 * Returns the stored UserloginActivity, widened to Activity.
	 */
	public Activity getActivity() {
		return activity;
	}
	public void setActivity(UserloginActivity activity) {
		this.activity = activity;
	}
	public UserloginHandler getHandler() {
		return handler;
	}
	public void setHandler(UserloginHandler handler) {
		this.handler = handler;
	}

}
