/*
 * Converts order sub-item records between OrderSubitemInfo objects and org.json JSONObject
 * instances, as the BaseDtoUtil implementation for that type. pojoTojson copies each field into a
 * JSON key of the same name, skipping fields that Validator.isNotNull rejects, and writes the two
 * dates as text in the Strs.Y_M_D_H_M_S pattern. jsonToPojo reverses this: it requires "_id",
 * reads prices and quantities through their string form, and parses dates with the same pattern so
 * a round trip keeps them. Bad dates are logged rather than thrown, and the logger is used for
 * nothing else.
 */
package com.zensaria.raider.main.domain.dto;

import com.velrilio.core.base.util.DateUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.common.BaseDtoUtil;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.main.domain.pojo.OrderSubitemInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 
 * OrderSubitemDtoUtil : OrderSubitem pojo和json互相转换的工具类。
 */
public class OrderSubitemDtoUtil extends BaseDtoUtil<OrderSubitemInfo> {

	private static final Logger _log =LoggerFactory
			.getLogger(OrderSubitemDtoUtil.class);

	/**
	 * 实现
	 * 
	 * 根据OrderSubitemInfo创建Jsonobject的方法。
	 *
	 */
	@Override
	public JSONObject pojoTojson(OrderSubitemInfo pojo) throws JSONException {
		JSONObject json = new JSONObject();
		// The id is written before any check; with org.json a null value removes the key instead
		// of storing null, so an object without an id simply produces no "_id" key.
		json.put("_id", pojo.get_id());
				
		if(Validator.isNotNull(pojo.getAmountPrice())){
			json.put("amountPrice", pojo.getAmountPrice());
		}
		if(Validator.isNotNull(pojo.getNetUnitPrice())){
			json.put("netUnitPrice", pojo.getNetUnitPrice());
		}
		if(Validator.isNotNull(pojo.getNetAmountPrice())){
			json.put("netAmountPrice", pojo.getNetAmountPrice());
		}
		if(Validator.isNotNull(pojo.getCreateDate())){
			// The date becomes text in the shared Strs.Y_M_D_H_M_S pattern, which is the same
			// pattern jsonToPojo parses, so the value can be read back.
			json.put("createDate", DateUtil.getCnDateFormat(
					Strs.Y_M_D_H_M_S).format(pojo.getCreateDate()));
		}
		if(Validator.isNotNull(pojo.getDeviceCode())){
			json.put("deviceCode", pojo.getDeviceCode());
		}if(Validator.isNotNull(pojo.getGroupCode())){
			json.put("groupCode", pojo.getGroupCode());
		}if(Validator.isNotNull(pojo.getModifyDate())){
			json.put("modifyDate", DateUtil.getCnDateFormat(
					Strs.Y_M_D_H_M_S).format(pojo.getModifyDate()));
		}
		if(Validator.isNotNull(pojo.getOrderItemCode())){
			json.put("orderItemCode", pojo.getOrderItemCode());
		}
		if(Validator.isNotNull(pojo.getOrderNo())){
			json.put("orderNo", pojo.getOrderNo());
		}
		if(Validator.isNotNull(pojo.getPriceTypeAmountPrice())){
			json.put("priceTypeAmountPrice", pojo.getPriceTypeAmountPrice());
		}
		if(Validator.isNotNull(pojo.getPriceTypePrice())){
			json.put("priceTypePrice", pojo.getPriceTypePrice());
		}
		if(Validator.isNotNull(pojo.getProductCode())){
			json.put("productCode", pojo.getProductCode());
		}
		if(Validator.isNotNull(pojo.getProductName())){
			json.put("productName", pojo.getProductName());
		}
		if(Validator.isNotNull(pojo.getProductNum())){
			json.put("productNum", pojo.getProductNum());
		}
		if(Validator.isNotNull(pojo.getStoreCode())){
			json.put("storeCode", pojo.getStoreCode());
		}
		if(Validator.isNotNull(pojo.getUnitPrice())){
			json.put("unitPrice", pojo.getUnitPrice());
		}
		if(Validator.isNotNull(pojo.getUserCode())){
			json.put("userCode", pojo.getUserCode());
		}
		if(Validator.isNotNull(pojo.getVector())){
			json.put("vector", pojo.getVector());
		}
		if(Validator.isNotNull(pojo.getVectorNum())){
			json.put("vectorNum", pojo.getVectorNum());
		}
		if(Validator.isNotNull(pojo.getVersion())){
			json.put("version", pojo.getVersion());
		}
		// Writes "_id" again under the same key with the same value, so the output matches what
		// the unconditional put already produced.
		if(Validator.isNotNull(pojo.get_id())){
			json.put("_id", pojo.get_id());
		}
		return json;
	
	}

	/**
	 * 实现
	 * 
	 * 根据Jsonobject创建OrderSubitemInfo的方法。
	 *
	 */
	@Override
	public OrderSubitemInfo jsonToPojo(JSONObject json) throws JSONException {
		OrderSubitemInfo orderSubitemInfo = new OrderSubitemInfo();
		// getString throws JSONException when "_id" is absent, so input without an id fails before
		// any other field is read.
		orderSubitemInfo.set_id(json.getString("_id"));
		
		if(Validator.isNotNull(json.opt("amountPrice"))) {
			// getString also returns numbers as text, so both 12.5 and "12.5" become 12.5f; a
			// non-numeric text throws NumberFormatException, which is not caught here and leaves
			// the method.
			orderSubitemInfo.setAmountPrice(Float.valueOf(json.getString("amountPrice")));
		}
		
		// Both dates share one try block: if createDate fails to parse, the error is logged,
		// modifyDate is not attempted, and the method carries on with the remaining fields.
		try {
			if(Validator.isNotNull(json.opt("createDate"))) {
				orderSubitemInfo.setCreateDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(json.getString("createDate")));
			}
			if(Validator.isNotNull(json.opt("modifyDate"))) {
				orderSubitemInfo.setModifyDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(json.getString("modifyDate")));
			}
			
		} catch (Exception e) {
			_log.error(e, e);
		}

		if(Validator.isNotNull(json.opt("deviceCode"))) {
			orderSubitemInfo.setDeviceCode(json.getString("deviceCode"));
		}
		if(Validator.isNotNull(json.opt("groupCode"))) {
			orderSubitemInfo.setGroupCode(json.getString("groupCode"));
		}
		if(Validator.isNotNull(json.opt("orderItemCode"))) {
			orderSubitemInfo.setOrderItemCode(json.getString("orderItemCode"));
		}
		if(Validator.isNotNull(json.opt("orderNo"))) {
			orderSubitemInfo.setOrderNo(json.getString("orderNo"));
		}
		if(Validator.isNotNull(json.opt("priceTypeAmountPrice"))) {
			orderSubitemInfo.setPriceTypeAmountPrice(Float.valueOf(json.getString("priceTypeAmountPrice")));
		}
		if(Validator.isNotNull(json.opt("priceTypePrice"))) {
			orderSubitemInfo.setPriceTypePrice(Float.valueOf(json.getString("priceTypePrice")));
		}
		if(Validator.isNotNull(json.opt("productCode"))) {
			orderSubitemInfo.setProductCode(json.getString("productCode"));
		}
		if(Validator.isNotNull(json.opt("productName"))) {
			orderSubitemInfo.setProductName(json.getString("productName"));
		}
		if(Validator.isNotNull(json.opt("productNum"))) {
			orderSubitemInfo.setProductNum(Float.valueOf(json.getString("productNum")));
		}
		if(Validator.isNotNull(json.opt("storeCode"))) {
			orderSubitemInfo.setStoreCode(json.getString("storeCode"));
		}
		if(Validator.isNotNull(json.opt("unitPrice"))) {
			orderSubitemInfo.setUnitPrice(Float.valueOf(json.getString("unitPrice")));
		}
		if(Validator.isNotNull(json.opt("userCode"))) {
			orderSubitemInfo.setUserCode(json.getString("userCode"));
		}
		if(Validator.isNotNull(json.opt("vector"))) {
			// getLong accepts a JSON number or numeric text; any other value throws JSONException
			// out of the method.
			orderSubitemInfo.setVector(json.getLong("vector"));
		}
		if(Validator.isNotNull(json.opt("vectorNum"))) {
			orderSubitemInfo.setVectorNum(json.getString("vectorNum"));
		}
		if(Validator.isNotNull(json.opt("version"))) {
			orderSubitemInfo.setVersion(json.getLong("version"));
		}
		// Reads the same "_id" value that was already set at the start, so the field does not
		// change.
		if(Validator.isNotNull(json.opt("_id"))) {
			orderSubitemInfo.set_id(json.getString("_id"));
		}
		// The two net prices are guarded by has() and Validator.isDouble instead of isNotNull, so
		// a value that fails that check is skipped rather than handed to parseFloat, and the field
		// keeps its default.
		if(json.has("netUnitPrice") &&  Validator.isDouble(json.getString("netUnitPrice"))) {
			orderSubitemInfo.setNetUnitPrice(Float.parseFloat(json.getString("netUnitPrice")));
		}
		if(json.has("netAmountPrice") &&  Validator.isDouble(json.getString("netAmountPrice"))) {
			orderSubitemInfo.setNetAmountPrice(Float.parseFloat(json.getString("netAmountPrice")));
		}
		return orderSubitemInfo;
	}


}
