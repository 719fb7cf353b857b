/*
 * Holds the user help screen's widget holder. The activity gets this object from initVo and passes
 * it to the handler's constructor.
 */
package com.zensaria.raider.main.menuhelp.domain.vo;

import com.zensaria.raider.common.BaseVo;
import com.zensaria.raider.main.menuhelp.domain.widget.MainMenuHelpUserWidget;

/**
 * 数据承载类
 * */
public class MainMenuHelpUserVo implements BaseVo {
    /**
     * Stays null until setWidget is called.
     */
    private MainMenuHelpUserWidget widget = null;

    public MainMenuHelpUserWidget getWidget() {
        return widget;
    }

    public void setWidget(MainMenuHelpUserWidget widget) {
        this.widget = widget;
    }
}
