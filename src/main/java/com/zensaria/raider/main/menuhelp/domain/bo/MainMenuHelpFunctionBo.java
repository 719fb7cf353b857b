/*
 * Bundles the function help screen's activity and its message handler so that one object can be
 * handed to the logic calls and sent as a message payload.
 */
package com.zensaria.raider.main.menuhelp.domain.bo;

import android.app.Activity;

import com.zensaria.raider.common.BaseBo;
import com.zensaria.raider.main.menuhelp.ui.handler.MainMenuHelpFunctionHandler;

/**
 * 参数的封装
 * */
public class MainMenuHelpFunctionBo implements BaseBo {
    private Activity activity;
    /**
     * Null until setHandler runs. The activity sets it only after initVo returns, so initVo gets a
     * Bo whose handler is still null.
     */
    private MainMenuHelpFunctionHandler handler;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public MainMenuHelpFunctionHandler getHandler() {
        return handler;
    }

    public void setHandler(MainMenuHelpFunctionHandler handler) {
        this.handler = handler;
    }

}
