/*
 * Holds one stored user's account, role, store and login settings as plain fields with getters and
 * setters. The flags isAutoLogin, isSavePwd and isLogin are strings, not booleans, so their
 * meaning depends on the values callers write and compare. Nothing here validates any field.
 */
package com.zensaria.raider.main.domain.pojo;

import com.zensaria.raider.common.BasePojo;

import java.util.Date;

/**
 * A user stored on this device, a row of MOBILE_USER. Flags such as isLogin are kept as text.
 */
public class UserInfo implements BasePojo {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a Date object. The getter returns this same instance, so changes made through it
	 * alter the user.
	 */
	private Date activeDate;
	private String appId;
	/**
	 * Null or unexpected text is stored as given, and the code reading these flags decides how
	 * such values count.
	 */
	private String isAutoLogin;
	private String isSavePwd;
	private String menuCode;
	/**
	 * All roles share one String field, and this class does no splitting or parsing of it.
	 */
	private String roles;
	private String storeCode;
	private String uid;
	private String userAccount;
	private String userCode;
	private String isLogin;
	/**
	 * Store name, phone and address sit beside storeCode with no link enforced between them.
	 */
	private String storeName;
	private String storePhone;
	private String storeAddress;
	/**
	 * Held exactly as set, with no transformation in this class.
	 */
	private String userPassword;

	public Date getActiveDate() {
		return activeDate;
	}
	public void setActiveDate(Date activeDate) {
		this.activeDate = activeDate;
	}
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getIsAutoLogin() {
		return isAutoLogin;
	}
	public void setIsAutoLogin(String isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}
	public String getIsSavePwd() {
		return isSavePwd;
	}
	public void setIsSavePwd(String isSavePwd) {
		this.isSavePwd = isSavePwd;
	}
	public String getMenuCode() {
		return menuCode;
	}
	public void setMenuCode(String menuCode) {
		this.menuCode = menuCode;
	}
	public String getRoles() {
		return roles;
	}
	public void setRoles(String roles) {
		this.roles = roles;
	}
	public String getStoreCode() {
		return storeCode;
	}
	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUserAccount() {
		return userAccount;
	}
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getIsLogin() {
		return isLogin;
	}
	public void setIsLogin(String isLogin) {
		this.isLogin = isLogin;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getStorePhone() {
		return storePhone;
	}
	public void setStorePhone(String storePhone) {
		this.storePhone = storePhone;
	}
	public String getStoreAddress() {
		return storeAddress;
	}
	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}
	public String getUserPassword() {
		return userPassword;
	}
	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}
}
