/*
 * Click listener bound to a UserloginBo. It looks up the login handler, its VO and the widget
 * through the bo and obtains a Message from the handler, but changes no view state.
 */
package com.zensaria.raider.login.biz.event.userlogin;

import android.os.Message;
import android.view.View;

import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.login.domain.bo.UserloginBo;
import com.zensaria.raider.login.domain.vo.UserloginVo;
import com.zensaria.raider.login.domain.widget.UserloginWidget;
import com.zensaria.raider.login.ui.handler.UserloginHandler;

public class LoginUserEditOnClickListener extends BaseOnClickListener<UserloginBo> {
    public LoginUserEditOnClickListener(UserloginBo bo) {
        super(bo);
    }

    @Override
    public void doClick(View v, UserloginBo bo) {
        UserloginHandler handler = bo.getHandler();
        UserloginVo vo = handler.getVo();
        Message msg = handler.obtainMessage();
        UserloginWidget widget = vo.getWidget();

    }
}
