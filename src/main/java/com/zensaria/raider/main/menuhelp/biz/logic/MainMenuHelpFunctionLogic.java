/*
 * Sets up the function-description screen in two steps. initVo builds an empty VO through
 * initData, binds the back button and the ViewPager from the activity layout into a new widget,
 * and returns the VO. initEvent later reads that VO back from the BO's handler, attaches the back
 * listener, and gives the pager a FunctionShowViewPager adapter.
 */
package com.zensaria.raider.main.menuhelp.biz.logic;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.zensaria.raider.R;
import com.zensaria.raider.common.BaseLogic;
import com.zensaria.raider.main.menuhelp.biz.event.mainmenuhelpfunction.FunctionBackOnClickListener;
import com.zensaria.raider.main.menuhelp.biz.event.mainmenuhelpfunction.FunctionShowViewPager;
import com.zensaria.raider.main.menuhelp.domain.bo.MainMenuHelpFunctionBo;
import com.zensaria.raider.main.menuhelp.domain.vo.MainMenuHelpFunctionVo;
import com.zensaria.raider.main.menuhelp.domain.widget.MainMenuHelpFunctionWidget;

/**
 * 功能说明页面的业务逻辑
 */

public class MainMenuHelpFunctionLogic implements BaseLogic<MainMenuHelpFunctionVo, MainMenuHelpFunctionBo> {
    /**
     * Must run after the activity's layout is set, because findViewById returns null for ids not
     * in the current view tree.
     */
    @Override
    public MainMenuHelpFunctionVo initVo(MainMenuHelpFunctionBo bo) {
        //初始化业务数据
        MainMenuHelpFunctionVo vo = initData(bo);
        //获取widget对象
        MainMenuHelpFunctionWidget widget = new MainMenuHelpFunctionWidget();
        //获取页面
        Activity activity = bo.getActivity();
        //控件绑定
        widget.setFunction_back((LinearLayout) activity.findViewById(R.id.function_back));
        // The cast requires the view with id function_show to be a ViewPager; any other view type
        // throws ClassCastException here.
        widget.setFunction_show((ViewPager) activity.findViewById(R.id.function_show));
        //将widget设置进VO
        vo.setWidget(widget);
        return vo;
    }

    /**
     * Returns a new, empty VO; the screen holds no business data.
     */
    @Override
    public MainMenuHelpFunctionVo initData(MainMenuHelpFunctionBo bo) {
        MainMenuHelpFunctionVo vo = new MainMenuHelpFunctionVo();
        return vo;
    }

    /**
     * Precondition: the handler's getVo must already return the VO built by initVo, otherwise
     * getWidget or the views it holds are null.
     */
    @Override
    public void initEvent(MainMenuHelpFunctionBo bo) {
        //初始化事件
        //获取VO
        MainMenuHelpFunctionVo vo = bo.getHandler().getVo();
        //获取widget
        MainMenuHelpFunctionWidget widget = vo.getWidget();
        //获取需要监听的事件对象
        LinearLayout function_back = widget.getFunction_back();
        //设置BO对象绑定点击事件,返回
        function_back.setOnClickListener(new FunctionBackOnClickListener(bo));
        ViewPager viewPager = widget.getFunction_show();
        // Setting the adapter makes the pager build its pages; the adapter gets the BO.
        viewPager.setAdapter(new FunctionShowViewPager(bo));
    }
}
