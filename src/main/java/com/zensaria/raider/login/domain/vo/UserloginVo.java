/*
 * Holds the login screen's widget bundle for the handler and the logic layer.
 */
package com.zensaria.raider.login.domain.vo;

import com.zensaria.raider.common.BaseVo;
import com.zensaria.raider.login.domain.widget.UserloginWidget;

/**
 * 用户登录页面的视图对象
 * @see com.zensaria.raider.login.domain.vo.UserloginVo
 */
public class UserloginVo implements BaseVo{
	
	/*
	 * 此行以下为让开发人员定义用于视图对象的变量
	*/
	/**
	 * 控件对象
	 * @see com.zensaria.raider.login.domain.widget.UserloginWidget
	 */
	private UserloginWidget widget = null;


	/**
	 * Returns null until setWidget has been called, since the field starts as null.
	 */
	public UserloginWidget getWidget() {
		return widget;
	}
	public void setWidget(UserloginWidget widget) {
		this.widget = widget;
	}
	
}
