/*
 * Keeps references to the user help screen's three TextViews and one LinearLayout, so that other
 * code can reach these views through getters. Each setter stores the value it is given, including
 * null, without any check, and a getter returns null if its setter was never called.
 */
package com.zensaria.raider.main.menuhelp.domain.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 控件的封装
 * */
public class MainMenuHelpUserWidget {
    private TextView password_show;
    public void setPassword_show(TextView password_show) {
        this.password_show = password_show;
    }
    public TextView getPassword_show() {
        return password_show;
    }

    private TextView store_show;
    public void setStore_show(TextView store_show) {
        this.store_show = store_show;
    }
    public TextView getStore_show() {
        return store_show;
    }

    private LinearLayout user_back;
    public void setUser_back(LinearLayout user_back) {
        this.user_back = user_back;
    }
    public LinearLayout getUser_back() {
        return user_back;
    }

    private TextView username_show;
    public void setUsername_show(TextView username_show) {
        this.username_show = username_show;
    }
    public TextView getUsername_show() {
        return username_show;
    }


}
