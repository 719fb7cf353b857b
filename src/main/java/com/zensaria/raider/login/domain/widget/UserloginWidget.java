/*
 * Groups the login screen's text inputs, buttons and text views so other layers reach them through
 * one object. Every field is null until its setter runs, and nothing here looks views up itself.
 */
package com.zensaria.raider.login.domain.widget;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 用户登录页面的控件对象
 * @see com.zensaria.raider.login.domain.widget.UserloginWidget
 */
public class UserloginWidget {
	
	/*
	 * 此行以下为让开发人员定义自定控件对象相关的变量
	*/
	private EditText login_user_edit ;
	private EditText login_pwd_edit;
	private Button login_login_btn;
	/**
	 * Typed as Button, so a CheckBox or any other Button subclass also fits here; callers must
	 * cast it to reach a checked state.
	 */
	private Button rememberPwd;
	private Button autologin;
	private TextView login_unremember_passwd;
	/**
	 * Held as a TextView, so text shown through it goes into a view on the screen rather than into
	 * a Toast.
	 */
	private TextView login_toast;
	
	
	public EditText getLogin_pwd_edit() {
		return login_pwd_edit;
	}
	public void setLogin_pwd_edit(EditText login_pwd_edit) {
		this.login_pwd_edit = login_pwd_edit;
	}
	public TextView getLogin_toast() {
		return login_toast;
	}
	public void setLogin_toast(TextView login_toast) {
		this.login_toast = login_toast;
	}
	public void setAutologin(Button autologin) {
		this.autologin = autologin;
	}
	public Button getAutologin() {
		return autologin;
	}
	public void setLogin_login_btn(Button login_login_btn) {
		this.login_login_btn = login_login_btn;
	}
	public Button getLogin_login_btn() {
		return login_login_btn;
	}
	public void setLogin_unremember_passwd(TextView login_unremember_passwd) {
		this.login_unremember_passwd = login_unremember_passwd;
	}
	public TextView getLogin_unremember_passwd() {
		return login_unremember_passwd;
	}
	public void setLogin_user_edit(EditText login_user_edit) {
		this.login_user_edit = login_user_edit;
	}
	public EditText getLogin_user_edit() {
		return login_user_edit;
	}
	public void setRememberPwd(Button rememberPwd) {
		this.rememberPwd = rememberPwd;
	}
	public Button getRememberPwd() {
		return rememberPwd;
	}
	
}
