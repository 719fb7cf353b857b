/*
 * Handles a click on the help menu's user-info entry: doClick passes the shared MainMenuHelpMainBo
 * to a new MainMenuHelpMainLogic, whose UserShow starts MainMenuHelpUserActivity from the BO's
 * activity.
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

public class UserShowOnClickListener extends BaseOnClickListener<MainMenuHelpMainBo>{

    public UserShowOnClickListener(MainMenuHelpMainBo bo) {
        super(bo);
    }

    @Override
    public void doClick(View v, MainMenuHelpMainBo bo) {
        MainMenuHelpMainHandler handler = bo.getHandler();
        MainMenuHelpMainVo vo = handler.getVo();
        //点击查看个人信息
        MainMenuHelpMainLogic logic = new MainMenuHelpMainLogic();
        // UserShow only builds an explicit Intent and starts it, so the user screen loads its own
        // data when it opens.
        logic.UserShow(bo);
    }

}
