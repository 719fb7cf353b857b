/*
 * Toggles the remember-password box, using the selected flag and a matching check drawable.
 * Clearing it also clears auto-login. Together with AutologinOnClickListener, which switches
 * remember-password on, this keeps auto-login from staying on alone.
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

public class RememberPwdOnClickListener extends BaseOnClickListener<UserloginBo> {

	public RememberPwdOnClickListener(UserloginBo bo) {
		super(bo);
	}

	@Override
    public void doClick(View v, UserloginBo bo) {
        UserloginHandler handler = bo.getHandler();
        UserloginVo vo = handler.getVo();
        
        Message msg = handler.obtainMessage();
        UserloginWidget widget = vo.getWidget();
        
        // Unchecked means not selected; a first click only checks remember-password and leaves
        // auto-login untouched.
        if(widget.getRememberPwd().isSelected() == false){
        	widget.getRememberPwd().setSelected(true);
        	widget.getRememberPwd().setBackgroundResource(R.drawable.btn_check_on);
        }else{
        	// Example: both boxes are on, and a click here turns both off. Auto-login is cleared
        	// here because leaving it selected would break the pairing rule.
        	widget.getAutologin().setSelected(false);
        	widget.getRememberPwd().setSelected(false);
        	widget.getAutologin().setBackgroundResource(R.drawable.btn_check_off);
        	widget.getRememberPwd().setBackgroundResource(R.drawable.btn_check_off);
        }
    }
}
