/*
 * Opens the phone dialer with the number in Strs.TELL_PJONE_NO filled in. ACTION_DIAL only shows
 * the number for the user to call, so no call is placed without the user.
 */
package com.zensaria.raider.login.biz.event.userlogin;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.zensaria.raider.common.BaseOnClickListener;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.login.domain.bo.UserloginBo;
import com.zensaria.raider.login.domain.vo.UserloginVo;
import com.zensaria.raider.login.domain.widget.UserloginWidget;
import com.zensaria.raider.login.ui.handler.UserloginHandler;

public class LoginUnrememberPasswdOnClickListener extends BaseOnClickListener<UserloginBo> {

	public LoginUnrememberPasswdOnClickListener(UserloginBo bo) {
		super(bo);
	}

	@Override
    public void doClick(View v, UserloginBo bo) {
        UserloginHandler handler = bo.getHandler();
        UserloginVo vo = handler.getVo();
        Message msg = handler.obtainMessage();
        
        UserloginWidget widget = vo.getWidget();
        Uri uri = Uri.parse("tel:" + Strs.TELL_PJONE_NO);
        
        Intent it = new Intent(Intent.ACTION_DIAL, uri);
        
        // The intent starts from the bo's activity. If no app on the device handles the dial
        // intent, startActivity throws ActivityNotFoundException.
        bo.getActivity().startActivity(it);


    }
}
