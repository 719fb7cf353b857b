/*
 * Back button of the user-info help screen: a click finishes the activity held by the
 * MainMenuHelpUserBo, which returns the user to the help menu that started it.
 */
package com.zensaria.raider.main.menuhelp.biz.event.mainmenuhelpuser;

import android.os.Message;
import android.view.View;

import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.main.menuhelp.domain.bo.MainMenuHelpUserBo;
import com.zensaria.raider.main.menuhelp.domain.vo.MainMenuHelpUserVo;
import com.zensaria.raider.main.menuhelp.domain.widget.MainMenuHelpUserWidget;
import com.zensaria.raider.main.menuhelp.ui.handler.MainMenuHelpUserHandler;

/**
 * 监听事件
 */

public class UserBackOnClickListener extends BaseOnClickListener<MainMenuHelpUserBo>{

    public UserBackOnClickListener(MainMenuHelpUserBo bo) {
        super(bo);
    }

    @Override
    public void doClick(View v, MainMenuHelpUserBo bo) {
        MainMenuHelpUserHandler handler = bo.getHandler();
        MainMenuHelpUserVo vo = handler.getVo();
        //返回上一个菜单界面（个人中心帮助）
        Message msg = handler.obtainMessage();
        MainMenuHelpUserWidget widget = vo.getWidget();

        // finish() is the step that closes the screen. The handler message and widget read above
        // are not passed anywhere.
        bo.getActivity().finish();
    }

}
