/*
 * Toggles the auto-login box, using the view's selected state as its value and swapping the check
 * drawable to match. Turning auto-login on also turns remember-password on.
 * RememberPwdOnClickListener clears auto-login when remember-password goes off, so together they
 * never leave auto-login on without remembered credentials.
 */
package com.zensaria.raider.login.biz.event.userlogin;

import android.os.Message;
import android.view.View;

import com.zensaria.raider.R;
import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.login.domain.bo.UserloginBo;
import com.zensaria.raider.login.domain.vo.UserloginVo;
import com.zensaria.raider.login.domain.widget.UserloginWidget;
import com.zensaria.raider.login.ui.handler.UserloginHandler;

public class AutologinOnClickListener extends BaseOnClickListener<UserloginBo> {

	public AutologinOnClickListener(UserloginBo bo) {
		super(bo);
	}

	@Override
    public void doClick(View v, UserloginBo bo) {
        UserloginHandler handler = bo.getHandler();
        UserloginVo vo = handler.getVo();
        
        Message msg = handler.obtainMessage();
        UserloginWidget widget = vo.getWidget();
        
        // Only the selected flag is read; the background is kept in step with it purely for
        // display.
        if(widget.getAutologin().isSelected()){
        	widget.getAutologin().setSelected(false);
        	widget.getAutologin().setBackgroundResource(R.drawable.btn_check_off);
        } else{
        	widget.getRememberPwd().setSelected(true);
            widget.getRememberPwd().setBackgroundResource(R.drawable.btn_check_on);
        	widget.getAutologin().setSelected(true);
        	widget.getAutologin().setBackgroundResource(R.drawable.btn_check_on);
        }
    }
}
