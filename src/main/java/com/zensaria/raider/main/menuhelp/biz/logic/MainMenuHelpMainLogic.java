/*
 * Drives the help menu page. initVo binds the function entry, the user-info entry and the back
 * button into a MainMenuHelpMainWidget held by a new VO. initEvent reads that VO from the BO's
 * handler and attaches the three click listeners, all sharing the same BO. UserShow and GNShow are
 * the navigation targets those listeners call: each builds an explicit Intent from the BO's
 * activity.
 */
package com.zensaria.raider.main.menuhelp.biz.logic;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaria.raider.R;
import com.zensaria.raider.common.BaseLogic;
import com.zensaria.raider.main.menuhelp.biz.event.mainmenuhelp.GongNengOnClickListener;
import com.zensaria.raider.main.menuhelp.biz.event.mainmenuhelp.HelpBackOnClickListener;
import com.zensaria.raider.main.menuhelp.biz.event.mainmenuhelp.UserShowOnClickListener;
import com.zensaria.raider.main.menuhelp.domain.bo.MainMenuHelpMainBo;
import com.zensaria.raider.main.menuhelp.domain.vo.MainMenuHelpMainVo;
import com.zensaria.raider.main.menuhelp.domain.widget.MainMenuHelpMainWidget;
import com.zensaria.raider.main.menuhelp.ui.activity.MainMenuHelpFunctionActivity;
import com.zensaria.raider.main.menuhelp.ui.activity.MainMenuHelpUserActivity;

/**
 * 设置页面中的帮助业务逻辑
 */

public class MainMenuHelpMainLogic implements BaseLogic<MainMenuHelpMainVo, MainMenuHelpMainBo> {
    /**
     * Call only after the layout is set, since the three findViewById lookups return null
     * otherwise.
     */
    @Override
    public MainMenuHelpMainVo initVo(MainMenuHelpMainBo bo) {
        MainMenuHelpMainVo vo = initData(bo);
        //获取widget对象
        MainMenuHelpMainWidget widget = new MainMenuHelpMainWidget();
        //获取页面
        Activity activity = bo.getActivity();
        //控件绑定
        widget.setGongneng((TextView) activity.findViewById(R.id.gongneng));
        // help_back must be a LinearLayout and gongneng and usershow must be TextViews in the
        // layout, or these casts throw.
        widget.setHelp_back((LinearLayout) activity.findViewById(R.id.help_back));
        widget.setUsershow((TextView) activity.findViewById(R.id.usershow));
        vo.setWidget(widget);
        return vo;
    }

    /**
     * Creates the VO with no data; initVo fills in its widget.
     */
    @Override
    public MainMenuHelpMainVo initData(MainMenuHelpMainBo bo) {
        //初始化业务数据
        MainMenuHelpMainVo vo = new MainMenuHelpMainVo();
        return vo;
    }

    /**
     * Relies on the handler already holding the VO from initVo. If it does not, getWidget yields
     * null and the first setOnClickListener call throws.
     */
    @Override
    public void initEvent(MainMenuHelpMainBo bo) {
        //初始化事件
        //获取VO
        MainMenuHelpMainVo vo = bo.getHandler().getVo();
        //获取widget
        MainMenuHelpMainWidget widget = vo.getWidget();
        //获取需要监听的事件对象
        TextView gongneng = widget.getGongneng();
        //设置BO对象绑定点击事件
        gongneng.setOnClickListener(new GongNengOnClickListener(bo));

        //获取需要监听的事件对象
        LinearLayout help_back = widget.getHelp_back();
        //设置BO对象绑定点击事件
        help_back.setOnClickListener(new HelpBackOnClickListener(bo));

        //获取需要监听的事件对象
        TextView usershow = widget.getUsershow();
        //设置BO对象绑定点击事件
        usershow.setOnClickListener(new UserShowOnClickListener(bo));

    }


    //跳转至个人信息页面
    public void UserShow (MainMenuHelpMainBo bo){
        // Explicit Intent: this opens the user-info help screen on top of the current activity.
        Intent intent = new Intent(bo.getActivity(), MainMenuHelpUserActivity.class);
        bo.getActivity().startActivity(intent);
    }
    //跳转至功能页面
    public void GNShow (MainMenuHelpMainBo bo){
        // Same pattern as UserShow, targeting the function-description screen.
        Intent intent = new Intent(bo.getActivity(), MainMenuHelpFunctionActivity.class);
        bo.getActivity().startActivity(intent);
    }
}
