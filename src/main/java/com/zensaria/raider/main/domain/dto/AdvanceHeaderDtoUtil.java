/*
 * Converts one advance-order header between an AdvanceHeaderInfo object and a flat JSONObject in
 * both directions, overriding the two conversion methods of BaseDtoUtil. pojoTojson copies each
 * property that passes its null check to a key of the same name, and jsonToPojo reads those same
 * keys back. The two methods must therefore change together: a key renamed on one side silently
 * drops that property on a round trip. Timestamp properties travel as text in the
 * DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S) pattern, and money amounts are read back through
 * their string form. The only state is the logger, which is used when a timestamp cannot be
 * parsed.
 */
package com.zensaria.raider.main.domain.dto;

import com.velrilio.core.base.util.DateUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.common.BaseDtoUtil;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约订单信息表头Util
 * 
 */
public class AdvanceHeaderDtoUtil extends BaseDtoUtil<AdvanceHeaderInfo> {	
	
	/**
	 * Shared by all instances and used only in jsonToPojo, where a timestamp that fails to parse
	 * is logged instead of aborting the whole conversion.
	 */
	private static final Logger _log = LoggerFactory.getLogger(AdvanceHeaderDtoUtil.class);

	/**
	 * Each optional property is added only when Validator.isNotNull accepts it, so a rejected
	 * property produces no key at all. Numeric and flag values are put as their Java values, and
	 * jsonToPojo accepts them back either as JSON numbers or as numeric strings.
	 */
	@Override
	public JSONObject pojoTojson(AdvanceHeaderInfo info) throws JSONException {
		JSONObject json = new JSONObject();
		// With org.json, putting a null value removes the key instead of storing null. A header
		// with no uid therefore yields JSON without "uid", and jsonToPojo rejects that JSON with a
		// JSONException.
		json.put("uid", info.getUid());
		if(Validator.isNotNull(info.getContactPerson())){
			json.put("contactPerson", info.getContactPerson());
		}
		if(Validator.isNotNull(info.getContactPhone())){
			json.put("contactPhone", info.getContactPhone());
		}
		// Dates are null-checked directly rather than through Validator. They are formatted with
		// the same pattern jsonToPojo parses, so a date written here reads back there; changing
		// the pattern on only one side makes the other side's parse fail and drop the date.
		if(info.getCreateDate() != null){
			json.put("createDate", DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(info.getCreateDate()));
		}
		if(Validator.isNotNull(info.getDeliveryAddress())){
			json.put("deliveryAddress", info.getDeliveryAddress());
		}
		if(Validator.isNotNull(info.getDeliveryAddressDescription())){
			json.put("deliveryAddressDescription", info.getDeliveryAddressDescription());
		}
		if(Validator.isNotNull(info.getDeviceCode())){
			json.put("deviceCode", info.getDeviceCode());
		}
		if(Validator.isNotNull(info.getDistributionCode())){
			json.put("distributionCode", info.getDistributionCode());
		}
		if(Validator.isNotNull(info.getDistributionDescription())){
			json.put("distributionDescription", info.getDistributionDescription());
		}
		if(Validator.isNotNull(info.getDistributionEmployeeCode())){
			json.put("distributionEmployeeCode", info.getDistributionEmployeeCode());
		}
		// The fee is put as its float value. jsonToPojo reads it back with getString plus
		// Float.valueOf, so 5.5 is written as the number 5.5, read as the text "5.5" and parsed
		// back to 5.5f.
		if(Validator.isNotNull(info.getDistributionFees())){
			json.put("distributionFees", info.getDistributionFees());
		}
		if(Validator.isNotNull(info.getDistributionPhone())){
			json.put("distributionPhone", info.getDistributionPhone());
		}
		if(Validator.isNotNull(info.getDistributionStatus())){
			json.put("distributionStatus", info.getDistributionStatus());
		}
		if(Validator.isNotNull(info.getDistributionUserName())){
			json.put("distributionUserName", info.getDistributionUserName());
		}
		if(Validator.isNotNull(info.getDescription())){
			json.put("description", info.getDescription());
		}
		if(info.getEndDate() != null){
			json.put("endDate", DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(info.getEndDate()));
		}
		if(Validator.isNotNull(info.getEstimatedTime())){
			json.put("estimatedTime", info.getEstimatedTime());
		}
		if(info.getFromDate() != null){
			json.put("fromDate", DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(info.getFromDate()));
		}
		if(Validator.isNotNull(info.getGender())){
			json.put("gender", info.getGender());
		}
		if(Validator.isNotNull(info.getInvalidDescription())){
			json.put("invalidDescription", info.getInvalidDescription());
		}
		if(Validator.isNotNull(info.getIsDistribution())){
			json.put("isDistribution", info.getIsDistribution());
		}
		if(Validator.isNotNull(info.getMenuItemNum())){
			json.put("menuItemNum", info.getMenuItemNum());
		}
		if(info.getModifyDate() != null){
			json.put("modifyDate", DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(info.getModifyDate()));
		}
		if(Validator.isNotNull(info.getNeedInvoice())){
			json.put("needInvoice", info.getNeedInvoice());
		}
		if(Validator.isNotNull(info.getNeedInvoiceHeader())){
			json.put("needInvoiceHeader", info.getNeedInvoiceHeader());
		}
		if(Validator.isNotNull(info.getNeedTableware())){
			json.put("needTableware", info.getNeedTableware());
		}
		if(Validator.isNotNull(info.getNeedTableWareNum())){
			json.put("needTableWareNum", info.getNeedTableWareNum());
		}
		if(Validator.isNotNull(info.getNetamountprice())){
			json.put("netamountprice", info.getNetamountprice());
		}
		if(Validator.isNotNull(info.getBoxAmount())){
			json.put("boxAmount", info.getBoxAmount());
		}
		if(Validator.isNotNull(info.getOrderPeopleNum())){
			json.put("orderPeopleNum", info.getOrderPeopleNum());
		}
		if(Validator.isNotNull(info.getOrderStatus())){
			json.put("orderStatus", info.getOrderStatus());
		}
		if(Validator.isNotNull(info.getOrderTotalAmount())){
			json.put("orderTotalAmount", info.getOrderTotalAmount());
		}
		if(Validator.isNotNull(info.getOrderType())){
			json.put("orderType", info.getOrderType());
		}
		if(Validator.isNotNull(info.getPaymentKey())){
			json.put("paymentKey", info.getPaymentKey());
		}
		if(Validator.isNotNull(info.getPaymentStatus())){
			json.put("paymentStatus", info.getPaymentStatus());
		}
		if(Validator.isNotNull(info.getPickupEndTime())){
			json.put("pickupEndTime", info.getPickupEndTime());
		}
		if(Validator.isNotNull(info.getPickupStartTime())){
			json.put("pickupStartTime", info.getPickupStartTime());
		}
		if(info.getPickupTime() != null){
			json.put("pickupTime", DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(info.getPickupTime()));
		}
		if(Validator.isNotNull(info.getSalesChannelEnum())){
			json.put("salesChannelEnum", info.getSalesChannelEnum());
		}
		if(Validator.isNotNull(info.getSalesChannelEnumWay())){
			json.put("salesChannelEnumWay", info.getSalesChannelEnumWay());
		}
		if(Validator.isNotNull(info.getStoreCode())){
			json.put("storeCode", info.getStoreCode());
		}
		if(info.getSureDate() != null){
			json.put("sureDate", DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(info.getSureDate()));
		}
		if(Validator.isNotNull(info.getTableCodes())){
			json.put("tableCodes", info.getTableCodes());
		}
		if(Validator.isNotNull(info.getTakeOrderNo())){
			json.put("takeOrderNo", info.getTakeOrderNo());
		}
		if(Validator.isNotNull(info.getUid())){
			json.put("uid", info.getUid());
		}
		if(Validator.isNotNull(info.getUserCode())){
			json.put("userCode", info.getUserCode());
		}
		if(Validator.isNotNull(info.getChannelName())){
			json.put("channelName", info.getChannelName());
		}
		return json;
	}

	/**
	 * Rebuilds a header from JSON of the shape pojoTojson writes. Only "uid" is mandatory; any
	 * other key may be absent, which leaves that property as the new AdvanceHeaderInfo set it. A
	 * value getInt cannot convert throws JSONException, and a non-numeric amount throws
	 * NumberFormatException from Float.valueOf; neither is caught here. An unparseable date, by
	 * contrast, is only logged.
	 */
	@Override
	public AdvanceHeaderInfo jsonToPojo(JSONObject json) throws JSONException {
		AdvanceHeaderInfo info = new AdvanceHeaderInfo();
		// getString throws JSONException when "uid" is missing, so such JSON is rejected before
		// any other key is read.
		info.setUid(json.getString("uid"));
		// opt returns null for an absent key, which lets each optional key be skipped here;
		// calling getString directly would throw instead.
		if(Validator.isNotNull(json.opt("contactPerson"))){
			info.setContactPerson(json.getString("contactPerson"));
		}
		if(Validator.isNotNull(json.opt("contactPhone"))){
			info.setContactPhone(json.getString("contactPhone"));
		}
		if(Validator.isNotNull(json.opt("createDate"))){
			try {
				info.setCreateDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(json.getString("createDate")));
			} catch (ParseException e) {
				// The ParseException is logged and swallowed, so a malformed createDate stays
				// unset while the remaining keys are still read. The other date keys below behave
				// the same way.
				_log.error(e, e);
			}
		}
		if(Validator.isNotNull(json.opt("deliveryAddress"))){
			info.setDeliveryAddress(json.getString("deliveryAddress"));
		}
		if(Validator.isNotNull(json.opt("deliveryAddressDescription"))){
			info.setDeliveryAddressDescription(json.getString("deliveryAddressDescription"));
		}
		if(Validator.isNotNull(json.opt("deviceCode"))){
			info.setDeviceCode(json.getString("deviceCode"));
		}
		if(Validator.isNotNull(json.opt("distributionCode"))){
			info.setDistributionCode(json.getString("distributionCode"));
		}
		if(Validator.isNotNull(json.opt("distributionDescription"))){
			info.setDistributionDescription(json.getString("distributionDescription"));
		}
		if(Validator.isNotNull(json.opt("description"))){
			info.setDescription(json.getString("description"));
		}
		if(Validator.isNotNull(json.opt("distributionEmployeeCode"))){
			info.setDistributionEmployeeCode(json.getString("distributionEmployeeCode"));
		}
		if(Validator.isNotNull(json.opt("distributionFees"))){
			// The value is read as text and then parsed, so both the JSON number 5.5 and the
			// string "5.5" give 5.5f. Text such as "abc" throws NumberFormatException, which is
			// not a JSONException and passes out of this method.
			info.setDistributionFees(Float.valueOf(json.getString("distributionFees")));
		}
		if(Validator.isNotNull(json.opt("distributionPhone"))){
			info.setDistributionPhone(json.getString("distributionPhone"));
		}
		if(Validator.isNotNull(json.opt("distributionStatus"))){
			info.setDistributionStatus(json.getString("distributionStatus"));
		}
		if(Validator.isNotNull(json.opt("distributionUserName"))){
			info.setDistributionUserName(json.getString("distributionUserName"));
		}
		if(Validator.isNotNull(json.opt("endDate"))){
			try {
				info.setEndDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(json.getString("endDate")));
			} catch (ParseException e) {
				_log.error(e, e);
			}
		}
		if(Validator.isNotNull(json.opt("estimatedTime"))){
			info.setEstimatedTime(json.getString("estimatedTime"));
		}
		if(Validator.isNotNull(json.opt("fromDate"))){
			try {
				info.setFromDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(json.getString("fromDate")));
			} catch (ParseException e) {
				_log.error(e, e);
			}
		}
		if(Validator.isNotNull(json.opt("gender"))){
			// getInt converts a JSON number or a numeric string such as "1" to an int, and throws
			// JSONException for any other text.
			info.setGender(json.getInt("gender"));
		}
		if(Validator.isNotNull(json.opt("invalidDescription"))){
			info.setInvalidDescription(json.getString("invalidDescription"));
		}
		if(Validator.isNotNull(json.opt("isDistribution"))){
			info.setIsDistribution(json.getString("isDistribution"));
		}
		if(Validator.isNotNull(json.opt("menuItemNum"))){
			info.setMenuItemNum(json.getInt("menuItemNum"));
		}
		if(Validator.isNotNull(json.opt("modifyDate"))){
			try {
				info.setModifyDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(json.getString("modifyDate")));
			} catch (ParseException e) {
				_log.error(e, e);
			}
		}
		if(Validator.isNotNull(json.opt("needInvoice"))){
			info.setNeedInvoice(json.getInt("needInvoice"));
		}
		if(Validator.isNotNull(json.opt("needInvoiceHeader"))){
			info.setNeedInvoiceHeader(json.getString("needInvoiceHeader"));
		}
		if(Validator.isNotNull(json.opt("needTableware"))){
			info.setNeedTableware(json.getString("needTableware"));
		}
		if(Validator.isNotNull(json.opt("needTableWareNum"))){
			info.setNeedTableWareNum(json.getInt("needTableWareNum"));
		}
		if(Validator.isNotNull(json.opt("netamountprice"))){
			info.setNetamountprice(Float.valueOf(json.getString("netamountprice")));
		}
		if(Validator.isNotNull(json.opt("boxAmount"))){
			info.setBoxAmount(Float.valueOf(json.getString("boxAmount")));
		}
		if(Validator.isNotNull(json.opt("orderPeopleNum"))){
			info.setOrderPeopleNum(json.getInt("orderPeopleNum"));
		}
		if(Validator.isNotNull(json.opt("orderStatus"))){
			info.setOrderStatus(json.getString("orderStatus"));
		}
		if(Validator.isNotNull(json.opt("orderTotalAmount"))){
			info.setOrderTotalAmount(Float.valueOf(json.getString("orderTotalAmount")));
		}
		if(Validator.isNotNull(json.opt("orderType"))){
			info.setOrderType(json.getInt("orderType"));
		}
		if(Validator.isNotNull(json.opt("paymentKey"))){
			info.setPaymentKey(json.getString("paymentKey"));
		}
		if(Validator.isNotNull(json.opt("paymentStatus"))){
			info.setPaymentStatus(json.getInt("paymentStatus"));
		}
		// pickupStartTime and pickupEndTime are kept as plain text, unlike pickupTime, which goes
		// through the date pattern. Their text is therefore stored as sent, with no format check.
		if(Validator.isNotNull(json.opt("pickupEndTime"))){
			info.setPickupEndTime(json.getString("pickupEndTime"));
		}
		if(Validator.isNotNull(json.opt("pickupStartTime"))){
			info.setPickupStartTime(json.getString("pickupStartTime"));
		}
		if(Validator.isNotNull(json.opt("pickupTime"))){
			try {
				info.setPickupTime(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(json.getString("pickupTime")));
			} catch (ParseException e) {
				_log.error(e, e);
			}
		}
		if(Validator.isNotNull(json.opt("salesChannelEnum"))){
			info.setSalesChannelEnum(json.getString("salesChannelEnum"));
		}
		if(Validator.isNotNull(json.opt("salesChannelEnumWay"))){
			info.setSalesChannelEnumWay(json.getString("salesChannelEnumWay"));
		}
		if(Validator.isNotNull(json.opt("storeCode"))){
			info.setStoreCode(json.getString("storeCode"));
		}
		if(Validator.isNotNull(json.opt("sureDate"))){
			try {
				info.setSureDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(json.getString("sureDate")));
			} catch (ParseException e) {
				_log.error(e, e);
			}
		}
		if(Validator.isNotNull(json.opt("tableCodes"))){
			info.setTableCodes(json.getString("tableCodes"));
		}
		if(Validator.isNotNull(json.opt("takeOrderNo"))){
			info.setTakeOrderNo(json.getString("takeOrderNo"));
		}
		if(Validator.isNotNull(json.opt("uid"))){
			info.setUid(json.getString("uid"));
		}
		if(Validator.isNotNull(json.opt("userCode"))){
			info.setUserCode(json.getString("userCode"));
		}
		if(Validator.isNotNull(json.opt("channelName"))){
			info.setChannelName(json.getString("channelName"));
		}
		return info;
	}
}
