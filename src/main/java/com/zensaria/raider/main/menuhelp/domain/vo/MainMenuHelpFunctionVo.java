/*
 * Holds the function help screen's widget holder. The activity gets this object from initVo and
 * passes it to the handler's constructor.
 */
package com.zensaria.raider.main.menuhelp.domain.vo;

import com.zensaria.raider.common.BaseVo;
import com.zensaria.raider.main.menuhelp.domain.widget.MainMenuHelpFunctionWidget;

/**
 * 数据承载类
 * */
public class MainMenuHelpFunctionVo implements BaseVo {
    /**
     * Stays null until setWidget is called.
     */
    private MainMenuHelpFunctionWidget widget = null;

    public MainMenuHelpFunctionWidget getWidget() {
        return widget;
    }

    public void setWidget(MainMenuHelpFunctionWidget widget) {
        this.widget = widget;
    }
}
