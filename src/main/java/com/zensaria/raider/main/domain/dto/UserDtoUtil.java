/*
 * Converts user records between UserInfo objects and JSONObject instances as the BaseDtoUtil
 * implementation for UserInfo. pojoTojson writes "uid" first and then each other field that
 * Validator.isNotNull accepts, formatting activeDate with the Strs.Y_M_D_H_M_S pattern. jsonToPojo
 * requires "uid", reads every other field as text, and parses activeDate with that same pattern so
 * it survives a round trip.
 */
package com.zensaria.raider.main.domain.dto;

import com.velrilio.core.base.util.DateUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.common.BaseDtoUtil;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.main.domain.pojo.UserInfo;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 
 * UserDtoUtil : 用户pojo和json互相转换的工具类。
 */
public class UserDtoUtil extends BaseDtoUtil<UserInfo> {

	private static final Logger _log = LoggerFactory
			.getLogger(UserDtoUtil.class);

	/**
	 * 
	 * 根据UserInfo创建Jsonobject的方法。
	 */
	@Override
	public JSONObject pojoTojson(UserInfo pojo) throws JSONException {
		JSONObject json = new JSONObject();
		// Written unconditionally; org.json drops the key when the value is null, and the later
		// guarded write of "uid" puts the same value under the same key.
		json.put("uid", pojo.getUid());
		if (Validator.isNotNull(pojo.getActiveDate())) {
			json.put("activeDate", DateUtil.getCnDateFormat(
					Strs.Y_M_D_H_M_S).format(pojo.getActiveDate()));
		}
		if (Validator.isNotNull(pojo.getAppId())) {
			json.put("appId", pojo.getAppId());
		}
		if (Validator.isNotNull(pojo.getIsAutoLogin())) {
			json.put("isAutoLogin", pojo.getIsAutoLogin());
		}
		if (Validator.isNotNull(pojo.getIsSavePwd())) {
			json.put("isSavePwd", pojo.getIsSavePwd());
		}
		if (Validator.isNotNull(pojo.getMenuCode())) {
			json.put("menuCode", pojo.getMenuCode());
		}
		if (Validator.isNotNull(pojo.getRoles())) {
			json.put("roles", pojo.getRoles());
		}
		if (Validator.isNotNull(pojo.getStoreCode())) {
			json.put("storeCode", pojo.getStoreCode());
		}
		if (Validator.isNotNull(pojo.getUid())) {
			json.put("uid", pojo.getUid());
		}
		if (Validator.isNotNull(pojo.getUserAccount())) {
			json.put("userAccount", pojo.getUserAccount());
		}
		if (Validator.isNotNull(pojo.getUserCode())) {
			json.put("userCode", pojo.getUserCode());
		}
		if (Validator.isNotNull(pojo.getUserPassword())) {
			// Included like any other field whenever present, and jsonToPojo reads it back
			// unchanged as text.
			json.put("userPassword", pojo.getUserPassword());
		}
		if (Validator.isNotNull(pojo.getIsLogin())) {
			json.put("isLogin", pojo.getIsLogin());
		}
		if (Validator.isNotNull(pojo.getStoreName())) {
			json.put("storeName", pojo.getStoreName());
		}
		if (Validator.isNotNull(pojo.getStorePhone())) {
			json.put("storePhone", pojo.getStorePhone());
		}
		if (Validator.isNotNull(pojo.getStoreAddress())) {
			json.put("storeAddress", pojo.getStoreAddress());
		}

		return json;
	}

	/**
	 * 
	 * 根据Jsonobject创建UserInfo的方法。
	 */
	@Override
	public UserInfo jsonToPojo(JSONObject json) throws JSONException {
		UserInfo userInfo = new UserInfo();
		// getString throws JSONException when "uid" is missing, so that key is required and
		// nothing else is read without it.
		userInfo.setUid(json.getString("uid"));
		if (Validator.isNotNull(json.opt("activeDate"))) {
			// A ParseException is caught and logged, leaving activeDate unset while the remaining
			// fields are still read.
			try {
				userInfo.setActiveDate(DateUtil.getCnDateFormat(
						Strs.Y_M_D_H_M_S).parse(
						json.getString("activeDate")));
			} catch (ParseException e) {
				_log.error(e, e);
			}
		}
		if (Validator.isNotNull(json.opt("appId"))) {
			userInfo.setAppId(json.getString("appId"));
		}
		if (Validator.isNotNull(json.opt("isAutoLogin"))) {
			// getString turns a JSON boolean into its text, so true is stored as "true";
			// isAutoLogin, isSavePwd and isLogin are all kept as strings this way.
			userInfo.setIsAutoLogin(json.getString("isAutoLogin"));
		}
		if (Validator.isNotNull(json.opt("isSavePwd"))) {
			userInfo.setIsSavePwd(json.getString("isSavePwd"));
		}
		if (Validator.isNotNull(json.opt("menuCode"))) {
			userInfo.setMenuCode(json.getString("menuCode"));
		}
		if (Validator.isNotNull(json.opt("roles"))) {
			userInfo.setRoles(json.getString("roles"));
		}
		if (Validator.isNotNull(json.opt("storeCode"))) {
			userInfo.setStoreCode(json.getString("storeCode"));
		}
		// Re-reads the same "uid" value already set at the start of the method, so the field does
		// not change.
		if (Validator.isNotNull(json.opt("uid"))) {
			userInfo.setUid(json.getString("uid"));
		}
		if (Validator.isNotNull(json.opt("userAccount"))) {
			userInfo.setUserAccount(json.getString("userAccount"));
		}
		if (Validator.isNotNull(json.opt("userCode"))) {
			userInfo.setUserCode(json.getString("userCode"));
		}
		if (Validator.isNotNull(json.opt("userPassword"))) {
			userInfo.setUserPassword(json.getString("userPassword"));
		}
		if (Validator.isNotNull(json.opt("isLogin"))) {
			userInfo.setIsLogin(json.getString("isLogin"));
		}
		if (Validator.isNotNull(json.opt("storeName"))) {
			userInfo.setStoreName(json.getString("storeName"));
		}
		if (Validator.isNotNull(json.opt("storePhone"))) {
			userInfo.setStorePhone(json.getString("storePhone"));
		}
		if (Validator.isNotNull(json.opt("storeAddress"))) {
			userInfo.setStoreAddress(json.getString("storeAddress"));
		}

		return userInfo;
	}

}
