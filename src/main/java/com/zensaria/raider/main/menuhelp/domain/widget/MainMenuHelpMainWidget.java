/*
 * Keeps references to the main help screen's two TextViews and one LinearLayout, so that other
 * code can reach these views through getters. Each setter stores the value it is given, including
 * null, without any check.
 */
package com.zensaria.raider.main.menuhelp.domain.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 控件的封装
 * */
public class MainMenuHelpMainWidget {
    /**
     * Each field below is null until its setter runs.
     */
    private TextView gongneng;
    public void setGongneng(TextView gongneng) {
        this.gongneng = gongneng;
    }
    public TextView getGongneng() {
        return gongneng;
    }

    private LinearLayout help_back;
    public void setHelp_back(LinearLayout help_back) {
        this.help_back = help_back;
    }
    public LinearLayout getHelp_back() {
        return help_back;
    }

    private TextView usershow;
    public void setUsershow(TextView usershow) {
        this.usershow = usershow;
    }
    public TextView getUsershow() {
        return usershow;
    }


}
