/*
 * Opens the main help screen by setting its layout and then wiring the Bo, the logic, the vo and
 * the handler in a fixed order. The Bo carries the shared state: it gets the activity before
 * initVo and the handler before initEvent.
 */
package com.zensaria.raider.main.menuhelp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.zensaria.raider.R;
import com.zensaria.raider.main.menuhelp.biz.logic.MainMenuHelpMainLogic;
import com.zensaria.raider.main.menuhelp.domain.bo.MainMenuHelpMainBo;
import com.zensaria.raider.main.menuhelp.domain.vo.MainMenuHelpMainVo;
import com.zensaria.raider.main.menuhelp.ui.handler.MainMenuHelpMainHandler;

public class MainMenuHelpMainActivity extends Activity {

    /**
     * 声明数据vo类
     */
    private MainMenuHelpMainVo vo = null;

    /**
     * 声明handler类
     */
    private MainMenuHelpMainHandler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, because Android rejects window features that are
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_menu_help_main);

        MainMenuHelpMainBo bo = new MainMenuHelpMainBo();
        bo.setActivity(this);

        MainMenuHelpMainLogic logic = new MainMenuHelpMainLogic();
        // This vo is kept in the field and is the same object the handler wraps.
        vo = logic.initVo(bo);

        handler = new MainMenuHelpMainHandler(vo);
        // Set before initEvent so that this call gets a Bo holding both the activity and the
        // handler.
        bo.setHandler(handler);

        logic.initEvent(bo);

    }

}
