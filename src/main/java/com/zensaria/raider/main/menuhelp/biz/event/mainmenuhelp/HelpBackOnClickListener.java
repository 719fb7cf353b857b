/*
 * Handles the help menu's back button: a click finishes the activity held by the BO, and Android
 * then returns to the activity below it on the back stack.
 */
package com.zensaria.raider.main.menuhelp.biz.event.mainmenuhelp;

import android.os.Message;
import android.view.View;

import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.main.menuhelp.domain.bo.MainMenuHelpMainBo;
import com.zensaria.raider.main.menuhelp.domain.vo.MainMenuHelpMainVo;
import com.zensaria.raider.main.menuhelp.domain.widget.MainMenuHelpMainWidget;
import com.zensaria.raider.main.menuhelp.ui.handler.MainMenuHelpMainHandler;

public class HelpBackOnClickListener extends BaseOnClickListener<MainMenuHelpMainBo> {

    /**
     * The BO passed in here is the one shared with MainMenuHelpMainLogic.initEvent, which creates
     * this listener for help_back.
     */
    public HelpBackOnClickListener(MainMenuHelpMainBo bo) {
        super(bo);
    }

    @Override
    public void doClick(View v, MainMenuHelpMainBo bo) {
        MainMenuHelpMainHandler handler = bo.getHandler();
        MainMenuHelpMainVo vo = handler.getVo();
        //返回上一个菜单界面（个人中心帮助）
        Message msg = handler.obtainMessage();
        MainMenuHelpMainWidget widget = vo.getWidget();
        // finish() ends the current help screen. Nothing is passed back to the previous screen.
        bo.getActivity().finish();
    }

}
