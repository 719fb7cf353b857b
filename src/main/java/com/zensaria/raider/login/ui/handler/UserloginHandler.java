/*
 * Wraps the login view object in a BaseHandler so that messages from the logic layer can act on
 * the login screen.
 */
package com.zensaria.raider.login.ui.handler;

import android.os.Message;

import com.zensaria.raider.common.BaseHandler;
import com.zensaria.raider.login.domain.bo.UserloginBo;
import com.zensaria.raider.login.domain.vo.UserloginVo;

/**
 * 用户登录页面的UI处理器
 * @see com.zensaria.raider.login.ui.handler.UserloginHandler
 */
public class UserloginHandler extends BaseHandler<UserloginVo> {
	
	public UserloginHandler(UserloginVo vo) {
		super(vo);
	}

	
	/**
	 * 用户登录页面UI处理器。<br/>
	 * 此方法由逻辑层异步调用。
	 * @param message 用户更新View需要的数据对象。
	 * @param vo 用户登录页面的下层视图对象。
	 */
	@Override
	public void doHandleMessage(Message message, UserloginVo vo) {

	    // Assumes the sender put a UserloginBo in obj; any other non-null type throws
	    // ClassCastException here.
	    UserloginBo obj = (UserloginBo)message.obj;
	    int messageWhat = message.what;
	}
	
}
