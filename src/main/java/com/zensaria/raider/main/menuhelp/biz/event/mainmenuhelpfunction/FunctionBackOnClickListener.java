/*
 * Back button of the function-description screen: a click finishes the activity held by the
 * MainMenuHelpFunctionBo, which returns the user to the screen that started it.
 */
package com.zensaria.raider.main.menuhelp.biz.event.mainmenuhelpfunction;

import android.view.View;

import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.main.menuhelp.domain.bo.MainMenuHelpFunctionBo;
import com.zensaria.raider.main.menuhelp.domain.vo.MainMenuHelpFunctionVo;
import com.zensaria.raider.main.menuhelp.ui.handler.MainMenuHelpFunctionHandler;

/**
 * 点击事件
 */

public class FunctionBackOnClickListener extends BaseOnClickListener<MainMenuHelpFunctionBo>{

    public FunctionBackOnClickListener(MainMenuHelpFunctionBo bo) {
        super(bo);
    }

    @Override
    public void doClick(View v, MainMenuHelpFunctionBo bo) {
        MainMenuHelpFunctionHandler handler = bo.getHandler();
        MainMenuHelpFunctionVo vo = handler.getVo();
        //返回上一个菜单界面（个人中心帮助）
        bo.getActivity().finish();
    }

}
