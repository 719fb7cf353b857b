/*
 * Holds the main help screen's widget holder. The activity gets this object from initVo and passes
 * it to the handler's constructor.
 */
package com.zensaria.raider.main.menuhelp.domain.vo;

import com.zensaria.raider.common.BaseVo;
import com.zensaria.raider.main.menuhelp.domain.widget.MainMenuHelpMainWidget;

/**
 * 数据承载类
 * */
public class MainMenuHelpMainVo implements BaseVo {
    /**
     * Stays null until setWidget is called.
     */
    private MainMenuHelpMainWidget widget = null;

    public MainMenuHelpMainWidget getWidget() {
        return widget;
    }

    public void setWidget(MainMenuHelpMainWidget widget) {
        this.widget = widget;
    }
}
