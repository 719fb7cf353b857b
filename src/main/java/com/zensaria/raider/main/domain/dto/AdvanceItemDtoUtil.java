/*
 * Converts one advance-order line item between AdvanceItemInfo and JSONObject in both directions,
 * following the same rules as the header converter. uid is written first and is required when
 * reading, and optional properties travel only when present. The two timestamps use the
 * Strs.Y_M_D_H_M_S date format, and prices are read back through Float.valueOf of their string
 * form. pojoTojson and jsonToPojo share key names, so a key changed in one must be changed in the
 * other.
 */
package com.zensaria.raider.main.domain.dto;

import com.velrilio.core.base.util.DateUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.common.BaseDtoUtil;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.main.domain.pojo.AdvanceItemInfo;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约信息的具体项目Util
 * 
 */
public class AdvanceItemDtoUtil extends BaseDtoUtil<AdvanceItemInfo>{
	
	/**
	 * Used only to record timestamps in jsonToPojo that fail to parse.
	 */
	private static final Logger _log = LoggerFactory.getLogger(AdvanceItemDtoUtil.class);

	@Override
	public JSONObject pojoTojson(AdvanceItemInfo info) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("uid", info.getUid());
		if(Validator.isNotNull(info.getAdvanceOrderCode())){
			json.put("advanceOrderCode", info.getAdvanceOrderCode());
		}
		if(Validator.isNotNull(info.getAmountPrice())){
			json.put("amountPrice", info.getAmountPrice());
		}
		if(info.getCreateDate() != null){
			json.put("createDate", DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(info.getCreateDate()));
		}
		if(Validator.isNotNull(info.getDescription())){
			json.put("description", info.getDescription());
		}
		// The group property is stored under the key "isgroup", not "group". jsonToPojo reads that
		// same key, so any other code building or reading this JSON must also use "isgroup".
		if(Validator.isNotNull(info.getGroup())){
			json.put("isgroup", info.getGroup());
		}
		if(Validator.isNotNull(info.getMenuItemCode())){
			json.put("menuItemCode", info.getMenuItemCode());
		}
		if(Validator.isNotNull(info.getMenuItemNum())){
			json.put("menuItemNum", info.getMenuItemNum());
		}
		if(info.getModifyDate() != null){
			json.put("modifyDate", DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(info.getModifyDate()));
		}
		if(Validator.isNotNull(info.getNetAmountPrice())){
			json.put("netAmountPrice", info.getNetAmountPrice());
		}
		if(Validator.isNotNull(info.getNetUnitPrice())){
			json.put("netUnitPrice", info.getNetUnitPrice());
		}
		if(Validator.isNotNull(info.getProductCode())){
			json.put("productCode", info.getProductCode());
		}
		if(Validator.isNotNull(info.getProductNo())){
			json.put("productNo", info.getProductNo());
		}
		if(Validator.isNotNull(info.getStoreCode())){
			json.put("storeCode", info.getStoreCode());
		}
		if(Validator.isNotNull(info.getUid())){
			json.put("uid", info.getUid());
		}
		if(Validator.isNotNull(info.getUnitPrice())){
			json.put("unitPrice", info.getUnitPrice());
		}
		if(Validator.isNotNull(info.getVersion())){
			json.put("version", info.getVersion());
		}
		if(Validator.isNotNull(info.getMenuItemName())){
			json.put("menuItemName", info.getMenuItemName());
		}
		return json;
	}

	@Override
	public AdvanceItemInfo jsonToPojo(JSONObject json) throws JSONException {
		AdvanceItemInfo info = new AdvanceItemInfo();
		// A missing "uid" makes getString throw JSONException, so no item is built without one.
		info.setUid(json.getString("uid"));
		if(Validator.isNotNull(json.opt("advanceOrderCode"))){
			info.setAdvanceOrderCode(json.getString("advanceOrderCode"));
		}
		if(Validator.isNotNull(json.opt("amountPrice"))){
			// Any JSON number or numeric string gives a float, so 12.5 and "12.50" both give
			// 12.5f. Non-numeric text throws NumberFormatException out of this method.
			info.setAmountPrice(Float.valueOf(json.getString("amountPrice")));
		}
		if(Validator.isNotNull(json.opt("createDate"))){
			try {
				info.setCreateDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(json.getString("createDate")));
			} catch (ParseException e) {
				// A parse failure is logged and skipped, leaving createDate unset while the
				// remaining keys are still read; modifyDate below is handled the same way.
				_log.error(e, e);
			}
		}
		if(Validator.isNotNull(json.opt("description"))){
			info.setDescription(json.getString("description"));
		}
		if(Validator.isNotNull(json.opt("isgroup"))){
			info.setGroup(json.getString("isgroup"));
		}
		if(Validator.isNotNull(json.opt("menuItemCode"))){
			info.setMenuItemCode(json.getString("menuItemCode"));
		}
		if(Validator.isNotNull(json.opt("menuItemNum"))){
			// getInt accepts a number or a numeric string such as "3", and throws JSONException
			// for other text.
			info.setMenuItemNum(json.getInt("menuItemNum"));
		}
		if(Validator.isNotNull(json.opt("modifyDate"))){
			try {
				info.setModifyDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(json.getString("modifyDate")));
			} catch (ParseException e) {
				_log.error(e, e);
			}
		}
		if(Validator.isNotNull(json.opt("netAmountPrice"))){
			info.setNetAmountPrice(Float.valueOf(json.getString("netAmountPrice")));
		}
		if(Validator.isNotNull(json.opt("netUnitPrice"))){
			info.setNetUnitPrice(Float.valueOf(json.getString("netUnitPrice")));
		}
		if(Validator.isNotNull(json.opt("productCode"))){
			info.setProductCode(json.getString("productCode"));
		}
		if(Validator.isNotNull(json.opt("productNo"))){
			info.setProductNo(json.getString("productNo"));
		}
		if(Validator.isNotNull(json.opt("storeCode"))){
			info.setStoreCode(json.getString("storeCode"));
		}
		if(Validator.isNotNull(json.opt("uid"))){
			info.setUid(json.getString("uid"));
		}
		if(Validator.isNotNull(json.opt("unitPrice"))){
			info.setUnitPrice(Float.valueOf(json.getString("unitPrice")));
		}
		if(Validator.isNotNull(json.opt("version"))){
			// version is read as text, so a numeric version such as 3 arrives as "3".
			info.setVersion(json.getString("version"));
		}
		if(Validator.isNotNull(json.opt("menuItemName"))){
			info.setMenuItemName(json.getString("menuItemName"));
		}
		return info;
	}
	
}
