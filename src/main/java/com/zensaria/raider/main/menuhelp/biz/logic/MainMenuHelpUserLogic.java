/*
 * Sets up the user-info help screen. initVo binds four views into a MainMenuHelpUserWidget held by
 * a new VO. initEvent reads that VO from the BO's handler, attaches the back listener, asks
 * UserService for the current user and, when a list comes back, writes the first entry's account
 * and store name into the views. The password view always shows a fixed mask.
 */
package com.zensaria.raider.main.menuhelp.biz.logic;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaria.raider.R;
import com.zensaria.raider.common.BaseLogic;
import com.zensaria.raider.main.domain.pojo.UserInfo;
import com.zensaria.raider.main.menuhelp.biz.event.mainmenuhelpuser.UserBackOnClickListener;
import com.zensaria.raider.main.menuhelp.domain.bo.MainMenuHelpUserBo;
import com.zensaria.raider.main.menuhelp.domain.vo.MainMenuHelpUserVo;
import com.zensaria.raider.main.menuhelp.domain.widget.MainMenuHelpUserWidget;
import com.zensaria.raider.main.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心的帮助业务逻辑
 */

public class MainMenuHelpUserLogic implements BaseLogic<MainMenuHelpUserVo, MainMenuHelpUserBo> {
    @Override
    public MainMenuHelpUserVo initVo(MainMenuHelpUserBo bo) {
        //初始化业务数据
        MainMenuHelpUserVo vo = initData(bo);
        //获取Widget
        MainMenuHelpUserWidget widget = new MainMenuHelpUserWidget();
        //获取页面
        Activity activity = bo.getActivity();
        //控件绑定
        widget.setPassword_show((TextView) activity.findViewById(R.id.password_show));
        // store_show, username_show and password_show must be TextViews and user_back a
        // LinearLayout in the layout, or these casts throw.
        widget.setStore_show((TextView) activity.findViewById(R.id.store_show));
        widget.setUser_back((LinearLayout) activity.findViewById(R.id.user_back));
        widget.setUsername_show((TextView) activity.findViewById(R.id.username_show));
        //widget塞进VO
        vo.setWidget(widget);

        return vo;
    }

    /**
     * The VO is created empty; the user data is loaded in initEvent, not here.
     */
    @Override
    public MainMenuHelpUserVo initData(MainMenuHelpUserBo bo) {
        //初始化业务逻辑
        MainMenuHelpUserVo vo = new MainMenuHelpUserVo();

        return vo;
    }

    /**
     * Needs the handler's VO to be the one from initVo so the widget's views are bound.
     */
    @Override
    public void initEvent(MainMenuHelpUserBo bo) {
        //初始化事件
        //获取VO
        MainMenuHelpUserVo vo = bo.getHandler().getVo();
        //获取widget
        MainMenuHelpUserWidget widget = vo.getWidget();
        //存储用户信息
        List<UserInfo> infoList = new ArrayList<>();
        //获取用户信息
        UserService userService = new UserService();
        // Replaces the empty list created above with whatever getCurrentUser returns, which may be
        // null.
        infoList = userService.getCurrentUser();
        //获取控件
        TextView password_show = widget.getPassword_show();
        TextView store_show = widget.getStore_show();
        LinearLayout user_back = widget.getUser_back();
        //点击按钮,返回按钮
        user_back.setOnClickListener(new UserBackOnClickListener(bo));
        TextView username_show = widget.getUsername_show();
        //显示用户信息
        if (infoList != null){
            username_show.setText("用户名: " + infoList.get(0).getUserAccount());
            // The real password is never read; the text is a fixed mask.
            password_show.setText("密    码: ******");
            // The store name is written without a label prefix, unlike the user name.
            store_show.setText(infoList.get(0).getStoreName());
        }
    }
}
