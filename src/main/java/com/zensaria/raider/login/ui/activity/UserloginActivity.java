/*
 * Builds the login screen. It sets the layout, asks the logic layer for the view object, wraps
 * that object in a handler, then lets the logic layer attach events, all through one shared
 * UserloginBo.
 */
package com.zensaria.raider.login.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zensaria.raider.R;
import com.zensaria.raider.login.biz.logic.UserloginLogic;
import com.zensaria.raider.login.domain.bo.UserloginBo;
import com.zensaria.raider.login.domain.vo.UserloginVo;
import com.zensaria.raider.login.ui.handler.UserloginHandler;

/**
 * 用户登录页面 <br/>
 * 一大作用是为了保持  UserloginBo 和  UserloginVo 和相关控件，仅此而已。
 * @see com.zensaria.raider.login.ui.activity.UserloginActivity
 */
public class UserloginActivity extends Activity {
	

	/** 用户登录页面的下层视图对象 (由逻辑层传来) */
	private UserloginVo vo = null;
	/** 用户登录页面的下层UI处理器 */
	private UserloginHandler handler = null;

	

    /** 用户登录页面生命周期 - 初始化界面。 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the bo and the logic layer get the activity, so its views
        // already exist when initVo runs.
        setContentView(R.layout.userlogin);
        
        UserloginBo bo = new UserloginBo();
        bo.setActivity(this);  // 以便在业务处理层可以取到Activity
	    
        // 获取：视图对象和事件。开发人员编码的地方。
	    UserloginLogic logic = new UserloginLogic();
	    // 获取视图
	    this.vo = logic.initVo(bo);
	    
	    // 准备好逻辑层访问UI层的数据交换媒介，也就是Handler
	    this.handler = new UserloginHandler(vo);
	    // The handler goes on the bo before initEvent, so listeners created there can reach it.
	    // Reversing these steps would leave bo.getHandler() null for them.
	    bo.setHandler(handler);
	    
	    // 顶层容器Panel的初始化。
	    logic.initEvent(bo);
    }

}
