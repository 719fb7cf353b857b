/*
 * Keeps references to the function help screen's LinearLayout and ViewPager, so that other code
 * can reach these views through getters. Each setter stores the value it is given, including null,
 * without any check.
 */
package com.zensaria.raider.main.menuhelp.domain.widget;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

/**
 * 控件的封装
 * */
public class MainMenuHelpFunctionWidget {
    private LinearLayout function_back;
    public void setFunction_back(LinearLayout function_back) {
        this.function_back = function_back;
    }
    public LinearLayout getFunction_back() {
        return function_back;
    }

    /**
     * Null until setFunction_show is called.
     */
    private ViewPager function_show;
    public void setFunction_show(ViewPager function_show) {
        this.function_show = function_show;
    }
    public ViewPager getFunction_show() {
        return function_show;
    }


}
