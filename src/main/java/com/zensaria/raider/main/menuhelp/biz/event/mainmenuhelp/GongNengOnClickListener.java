/*
 * Handles a click on the help menu's function entry: doClick takes the shared MainMenuHelpMainBo
 * and passes it to a new MainMenuHelpMainLogic, whose GNShow starts MainMenuHelpFunctionActivity
 * from the BO's activity.
 */
package com.zensaria.raider.main.menuhelp.biz.event.mainmenuhelp;

import android.view.View;

import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.main.menuhelp.biz.logic.MainMenuHelpMainLogic;
import com.zensaria.raider.main.menuhelp.domain.bo.MainMenuHelpMainBo;
import com.zensaria.raider.main.menuhelp.domain.vo.MainMenuHelpMainVo;
import com.zensaria.raider.main.menuhelp.ui.handler.MainMenuHelpMainHandler;

/**
 * 监听事件
 */

public class GongNengOnClickListener extends BaseOnClickListener<MainMenuHelpMainBo> {

    public GongNengOnClickListener(MainMenuHelpMainBo bo) {
        super(bo);
    }

    @Override
    public void doClick(View v, MainMenuHelpMainBo bo) {
        MainMenuHelpMainHandler handler = bo.getHandler();
        MainMenuHelpMainVo vo = handler.getVo();
        //点击查看操作说明
        MainMenuHelpMainLogic logic = new MainMenuHelpMainLogic();
        // GNShow uses only the BO's activity, and the logic class has no fields, so creating a new
        // instance for each click costs nothing.
        logic.GNShow(bo);
    }

}
