/*
 * Starts a login when the login button is clicked, by handing the whole bo to
 * UserloginLogic.login. The handler, VO and widget are looked up through the bo, but the login
 * call receives only the bo itself.
 */
package com.zensaria.raider.login.biz.event.userlogin;

import android.os.Message;
import android.view.View;

import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.login.biz.logic.UserloginLogic;
import com.zensaria.raider.login.domain.bo.UserloginBo;
import com.zensaria.raider.login.domain.vo.UserloginVo;
import com.zensaria.raider.login.domain.widget.UserloginWidget;
import com.zensaria.raider.login.ui.handler.UserloginHandler;

public class LoginLoginBtnOnClickListener extends
        BaseOnClickListener<UserloginBo> {

    public LoginLoginBtnOnClickListener(UserloginBo bo) {
        super(bo);
    }

    @Override
    public void doClick(View v, UserloginBo bo) {
        UserloginHandler handler = bo.getHandler();
        UserloginVo vo = handler.getVo();

        Message msg = handler.obtainMessage();
        UserloginWidget widget = vo.getWidget();
        // A new logic object is made for each click, so no logic state carries over between login
        // attempts.
        UserloginLogic logic = new UserloginLogic();
        logic.login(bo);

    }
}
