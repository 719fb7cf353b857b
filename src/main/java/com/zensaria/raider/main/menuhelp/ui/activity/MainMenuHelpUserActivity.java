/*
 * Opens the user help screen by setting its layout and then wiring the Bo, the logic, the vo and
 * the handler in a fixed order. The Bo carries the shared state: it gets the activity before
 * initVo and the handler before initEvent.
 */
package com.zensaria.raider.main.menuhelp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.zensaria.raider.R;
import com.zensaria.raider.main.menuhelp.biz.logic.MainMenuHelpUserLogic;
import com.zensaria.raider.main.menuhelp.domain.bo.MainMenuHelpUserBo;
import com.zensaria.raider.main.menuhelp.domain.vo.MainMenuHelpUserVo;
import com.zensaria.raider.main.menuhelp.ui.handler.MainMenuHelpUserHandler;

public class MainMenuHelpUserActivity extends Activity {

    /**
     * 声明数据vo类
     */
    private MainMenuHelpUserVo vo = null;

    /**
     * 声明handler类
     */
    private MainMenuHelpUserHandler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, because Android rejects window features that are
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_menu_help_user);

        MainMenuHelpUserBo bo = new MainMenuHelpUserBo();
        bo.setActivity(this);

        MainMenuHelpUserLogic logic = new MainMenuHelpUserLogic();
        // This vo is kept in the field and is the same object the handler wraps.
        vo = logic.initVo(bo);

        handler = new MainMenuHelpUserHandler(vo);
        // Set before initEvent so that this call gets a Bo holding both the activity and the
        // handler.
        bo.setHandler(handler);

        logic.initEvent(bo);

    }

}
