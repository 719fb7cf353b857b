/*
 * Maps rows of the SQLite table MOBILE_ADVANCE_HEADER to and from AdvanceHeaderInfo objects, and
 * runs the inserts, updates, deletes and filtered, paged queries on that table. Every read passes
 * each cursor row through setAttribute, and every write builds its column set with
 * setContentValues, so a column must be handled in both methods to survive a round trip. Date
 * fields are stored as text formatted with DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S) and parsed
 * back with the same pattern. Lookups, updates and deletes key rows by the uid column, and every
 * method works through the one SQLiteDatabase passed to the constructor.
 */
package com.zensaria.raider.main.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velrilio.core.base.util.DateUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.constance.Strs;
import com.zensaria.raider.main.domain.pojo.AdvanceHeaderInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no cursor between calls: each query method opens its own cursor, reads it through, and
 * closes it before returning its result.
 */
public class AdvanceHeaderDao {

	/**
	 * Assigned only in the constructor. No method here opens, closes or starts a transaction on
	 * it, so each call runs in whatever state the caller has set up.
	 */
	private SQLiteDatabase db = null;
	/**
	 * Used only to record date texts that fail to parse in setAttribute.
	 */
	private final static Logger _log = LoggerFactory.getLogger(AdvanceHeaderDao.class);

	/**
	 * db is not checked here, so a null database shows up as a NullPointerException on the first
	 * query or write.
	 */
	public AdvanceHeaderDao(SQLiteDatabase db) {
		super();
		this.db = db;
	}

	// 对象属性赋值
	private AdvanceHeaderInfo setAttribute(Cursor cursor) {
		// Reads the row the cursor is currently on, so the caller must already have moved the
		// cursor onto a row. A column is copied only if the query returned it (getColumnIndex
		// above -1) and its text passes Validator.isNotNull. Otherwise the field keeps whatever a
		// new AdvanceHeaderInfo holds. Queries that select only some columns can therefore reuse
		// this mapping.
		AdvanceHeaderInfo advanceHeaderInfo = new AdvanceHeaderInfo();

		if (cursor.getColumnIndex("contactPerson") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("contactPerson")))) {
			advanceHeaderInfo.setContactPerson(cursor.getString(cursor.getColumnIndex("contactPerson")));
		}

		if (cursor.getColumnIndex("contactPhone") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("contactPhone")))) {
			advanceHeaderInfo.setContactPhone(cursor.getString(cursor.getColumnIndex("contactPhone")));
		}

		if (cursor.getColumnIndex("createDate") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("createDate")))) {
			// A date text that the pattern cannot parse is logged and the field stays unset. One
			// bad date therefore does not stop the rest of the row from loading.
			try {
				advanceHeaderInfo.setCreateDate(
						DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(cursor.getString(cursor.getColumnIndex("createDate"))));
			} catch (ParseException e) {
				_log.error(e, e);
			}
		}

		if (cursor.getColumnIndex("deliveryAddress") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("deliveryAddress")))) {
			advanceHeaderInfo.setDeliveryAddress(cursor.getString(cursor.getColumnIndex("deliveryAddress")));
		}

		if (cursor.getColumnIndex("deliveryAddressDescription") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("deliveryAddressDescription")))) {
			advanceHeaderInfo.setDeliveryAddressDescription(cursor.getString(cursor.getColumnIndex("deliveryAddressDescription")));
		}

		if (cursor.getColumnIndex("deviceCode") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("deviceCode")))) {
			advanceHeaderInfo.setDeviceCode(cursor.getString(cursor.getColumnIndex("deviceCode")));
		}

		if (cursor.getColumnIndex("distributionCode") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("distributionCode")))) {
			advanceHeaderInfo.setDistributionCode(cursor.getString(cursor.getColumnIndex("distributionCode")));
		}

		if (cursor.getColumnIndex("distributionDescription") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("distributionDescription")))) {
			advanceHeaderInfo.setDistributionDescription(cursor.getString(cursor.getColumnIndex("distributionDescription")));
		}

		if (cursor.getColumnIndex("description") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("description")))) {
			advanceHeaderInfo.setDescription(cursor.getString(cursor.getColumnIndex("description")));
		}

		if (cursor.getColumnIndex("distributionEmployeeCode") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("distributionEmployeeCode")))) {
			advanceHeaderInfo.setDistributionEmployeeCode(cursor.getString(cursor.getColumnIndex("distributionEmployeeCode")));
		}

		if (cursor.getColumnIndex("distributionFees") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("distributionFees")))) {
			// Numeric columns are tested through getString but read with getFloat or getInt.
			// SQLite's own type conversion decides the number, so stored text that is not numeric
			// is not rejected here.
			advanceHeaderInfo.setDistributionFees(cursor.getFloat(cursor.getColumnIndex("distributionFees")));
		}

		if (cursor.getColumnIndex("distributionPhone") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("distributionPhone")))) {
			advanceHeaderInfo.setDistributionPhone(cursor.getString(cursor.getColumnIndex("distributionPhone")));
		}

		if (cursor.getColumnIndex("distributionStatus") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("distributionStatus")))) {
			advanceHeaderInfo.setDistributionStatus(cursor.getString(cursor.getColumnIndex("distributionStatus")));
		}

		if (cursor.getColumnIndex("distributionUserName") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("distributionUserName")))) {
			advanceHeaderInfo.setDistributionUserName(cursor.getString(cursor.getColumnIndex("distributionUserName")));
		}

		if (cursor.getColumnIndex("endDate") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("endDate")))) {
			try {
				advanceHeaderInfo.setEndDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(cursor.getString(cursor.getColumnIndex("endDate"))));
			} catch (ParseException e) {
				_log.error(e, e);
			}
		}

		if (cursor.getColumnIndex("estimatedTime") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("estimatedTime")))) {
			advanceHeaderInfo.setEstimatedTime(cursor.getString(cursor.getColumnIndex("estimatedTime")));
		}

		if (cursor.getColumnIndex("fromDate") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("fromDate")))) {
			try {
				advanceHeaderInfo.setFromDate(DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(cursor.getString(cursor.getColumnIndex("fromDate"))));
			} catch (ParseException e) {
				_log.error(e, e);
			}
		}

		if (cursor.getColumnIndex("gender") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("gender")))) {
			// gender, like menuItemNum, needInvoice, orderType and paymentStatus, is read as an
			// int, while flag-like columns such as isDistribution and needTableware are read as
			// text.
			advanceHeaderInfo.setGender(cursor.getInt(cursor.getColumnIndex("gender")));
		}

		if (cursor.getColumnIndex("invalidDescription") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("invalidDescription")))) {
			advanceHeaderInfo.setInvalidDescription(cursor.getString(cursor.getColumnIndex("invalidDescription")));
		}

		if (cursor.getColumnIndex("isDistribution") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("isDistribution")))) {
			advanceHeaderInfo.setIsDistribution(cursor.getString(cursor.getColumnIndex("isDistribution")));
		}

		if (cursor.getColumnIndex("menuItemNum") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("menuItemNum")))) {
			advanceHeaderInfo.setMenuItemNum(cursor.getInt(cursor.getColumnIndex("menuItemNum")));
		}

		if (cursor.getColumnIndex("modifyDate") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("modifyDate")))) {
			try {
				advanceHeaderInfo.setModifyDate(
						DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(cursor.getString(cursor.getColumnIndex("modifyDate"))));
			} catch (ParseException e) {
				_log.error(e, e);
			}
		}

		if (cursor.getColumnIndex("needInvoice") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("needInvoice")))) {
			advanceHeaderInfo.setNeedInvoice(cursor.getInt(cursor.getColumnIndex("needInvoice")));
		}

		if (cursor.getColumnIndex("needInvoiceHeader") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("needInvoiceHeader")))) {
			advanceHeaderInfo.setNeedInvoiceHeader(cursor.getString(cursor.getColumnIndex("needInvoiceHeader")));
		}

		if (cursor.getColumnIndex("needTableware") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("needTableware")))) {
			advanceHeaderInfo.setNeedTableware(cursor.getString(cursor.getColumnIndex("needTableware")));
		}

		if (cursor.getColumnIndex("needTableWareNum") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("needTableWareNum")))) {
			advanceHeaderInfo.setNeedTableWareNum(cursor.getInt(cursor.getColumnIndex("needTableWareNum")));
		}

		if (cursor.getColumnIndex("netamountprice") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("netamountprice")))) {
			advanceHeaderInfo.setNetamountprice(cursor.getFloat(cursor.getColumnIndex("netamountprice")));
		}

		if (cursor.getColumnIndex("orderPeopleNum") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("orderPeopleNum")))) {
			advanceHeaderInfo.setOrderPeopleNum(cursor.getInt(cursor.getColumnIndex("orderPeopleNum")));
		}

		if (cursor.getColumnIndex("orderStatus") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("orderStatus")))) {
			advanceHeaderInfo.setOrderStatus(cursor.getString(cursor.getColumnIndex("orderStatus")));
		}

		if (cursor.getColumnIndex("orderTotalAmount") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("orderTotalAmount")))) {
			advanceHeaderInfo.setOrderTotalAmount(cursor.getFloat(cursor.getColumnIndex("orderTotalAmount")));
		}
		
		if (cursor.getColumnIndex("orderType") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("orderType")))) {
			advanceHeaderInfo.setOrderType(cursor.getInt(cursor.getColumnIndex("orderType")));
		}

		if (cursor.getColumnIndex("paymentKey") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("paymentKey")))) {
			advanceHeaderInfo.setPaymentKey(cursor.getString(cursor.getColumnIndex("paymentKey")));
		}
		if (cursor.getColumnIndex("paymentStatus") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("paymentStatus")))) {
			advanceHeaderInfo.setPaymentStatus(cursor.getInt(cursor.getColumnIndex("paymentStatus")));
		}

		if (cursor.getColumnIndex("pickupEndTime") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("pickupEndTime")))) {
			advanceHeaderInfo.setPickupEndTime(cursor.getString(cursor.getColumnIndex("pickupEndTime")));
		}

		if (cursor.getColumnIndex("pickupStartTime") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("pickupStartTime")))) {
			advanceHeaderInfo.setPickupStartTime(cursor.getString(cursor.getColumnIndex("pickupStartTime")));
		}

		if (cursor.getColumnIndex("pickupTime") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("pickupTime")))) {
			try {
				advanceHeaderInfo.setPickupTime(
						DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(cursor.getString(cursor.getColumnIndex("pickupTime"))));
			} catch (ParseException e) {
				_log.error(e, e);
			}
		}

		if (cursor.getColumnIndex("salesChannelEnum") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("salesChannelEnum")))) {
			advanceHeaderInfo.setSalesChannelEnum(cursor.getString(cursor.getColumnIndex("salesChannelEnum")));
		}

		if (cursor.getColumnIndex("salesChannelEnumWay") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("salesChannelEnumWay")))) {
			advanceHeaderInfo.setSalesChannelEnumWay(cursor.getString(cursor.getColumnIndex("salesChannelEnumWay")));
		}

		if (cursor.getColumnIndex("storeCode") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("storeCode")))) {
			advanceHeaderInfo.setStoreCode(cursor.getString(cursor.getColumnIndex("storeCode")));
		}

		if (cursor.getColumnIndex("sureDate") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("sureDate")))) {
			try {
				advanceHeaderInfo.setSureDate(
						DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).parse(cursor.getString(cursor.getColumnIndex("sureDate"))));
			} catch (ParseException e) {
				_log.error(e, e);
			}
		}

		if (cursor.getColumnIndex("tableCodes") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("tableCodes")))) {
			advanceHeaderInfo.setTableCodes(cursor.getString(cursor.getColumnIndex("tableCodes")));
		}

		if (cursor.getColumnIndex("takeOrderNo") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("takeOrderNo")))) {
			advanceHeaderInfo.setTakeOrderNo(cursor.getString(cursor.getColumnIndex("takeOrderNo")));
		}
		if (cursor.getColumnIndex("uid") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("uid")))) {
			advanceHeaderInfo.setUid(cursor.getString(cursor.getColumnIndex("uid")));
		}

		if (cursor.getColumnIndex("userCode") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("userCode")))) {
			advanceHeaderInfo.setUserCode(cursor.getString(cursor.getColumnIndex("userCode")));
		}

		if (cursor.getColumnIndex("channelName") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("channelName")))) {
			advanceHeaderInfo.setChannelName(cursor.getString(cursor.getColumnIndex("channelName")));
		}

		if (cursor.getColumnIndex("boxAmount") > -1
				&& Validator.isNotNull(cursor.getString(cursor.getColumnIndex("boxAmount")))) {
			advanceHeaderInfo.setBoxAmount(cursor.getFloat(cursor.getColumnIndex("boxAmount")));
		}

		// The returned object is new on every call and is never shared with other rows.
		return advanceHeaderInfo;
	}

	// 返回ContentValues对象
	private ContentValues setContentValues(AdvanceHeaderInfo advanceHeaderInfo) {
		// Only fields that pass Validator.isNotNull become columns. On insert, the omitted columns
		// take whatever the table gives them. On update, they are left out of the SET list, so a
		// null field never clears a value already stored.
		ContentValues values = new ContentValues();
		if (Validator.isNotNull(advanceHeaderInfo.getContactPerson())) {
			values.put("contactPerson", advanceHeaderInfo.getContactPerson());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getContactPhone())) {
			values.put("contactPhone", advanceHeaderInfo.getContactPhone());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getCreateDate())) {
			// Formats with the same pattern that setAttribute parses with. Changing the pattern on
			// one side only would make stored dates fail to parse on load. The SQL in this class
			// also compares and sorts these texts directly.
			values.put("createDate",
					DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(advanceHeaderInfo.getCreateDate()));
		}
		if (Validator.isNotNull(advanceHeaderInfo.getDeliveryAddress())) {
			values.put("deliveryAddress", advanceHeaderInfo.getDeliveryAddress());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getDeliveryAddressDescription())) {
			values.put("deliveryAddressDescription", advanceHeaderInfo.getDeliveryAddressDescription());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getDeviceCode())) {
			values.put("deviceCode", advanceHeaderInfo.getDeviceCode());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getDistributionCode())) {
			values.put("distributionCode", advanceHeaderInfo.getDistributionCode());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getDistributionDescription())) {
			values.put("distributionDescription", advanceHeaderInfo.getDistributionDescription());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getDescription())) {
			values.put("description", advanceHeaderInfo.getDescription());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getDistributionEmployeeCode())) {
			values.put("distributionEmployeeCode", advanceHeaderInfo.getDistributionEmployeeCode());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getDistributionFees())) {
			// Numeric fields go through the ContentValues.put overload that matches their type, so
			// they are stored as numbers, not formatted text.
			values.put("distributionFees", advanceHeaderInfo.getDistributionFees());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getDistributionPhone())) {
			values.put("distributionPhone", advanceHeaderInfo.getDistributionPhone());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getDistributionStatus())) {
			values.put("distributionStatus", advanceHeaderInfo.getDistributionStatus());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getDistributionUserName())) {
			values.put("distributionUserName", advanceHeaderInfo.getDistributionUserName());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getEndDate())) {
			values.put("endDate",
					DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(advanceHeaderInfo.getEndDate()));
		}
		if (Validator.isNotNull(advanceHeaderInfo.getEstimatedTime())) {
			values.put("estimatedTime", advanceHeaderInfo.getEstimatedTime());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getFromDate())) {
			values.put("fromDate",
					DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(advanceHeaderInfo.getFromDate()));
		}
		if (Validator.isNotNull(advanceHeaderInfo.getGender())) {
			values.put("gender", advanceHeaderInfo.getGender());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getInvalidDescription())) {
			values.put("invalidDescription", advanceHeaderInfo.getInvalidDescription());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getIsDistribution())) {
			values.put("isDistribution", advanceHeaderInfo.getIsDistribution());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getMenuItemNum())) {
			values.put("menuItemNum", advanceHeaderInfo.getMenuItemNum());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getModifyDate())) {
			values.put("modifyDate",
					DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(advanceHeaderInfo.getModifyDate()));
		}
		if (Validator.isNotNull(advanceHeaderInfo.getNeedInvoice())) {
			values.put("needInvoice", advanceHeaderInfo.getNeedInvoice());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getNeedInvoiceHeader())) {
			values.put("needInvoiceHeader", advanceHeaderInfo.getNeedInvoiceHeader());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getNeedTableware())) {
			values.put("needTableware", advanceHeaderInfo.getNeedTableware());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getNeedTableWareNum())) {
			values.put("needTableWareNum", advanceHeaderInfo.getNeedTableWareNum());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getNetamountprice())) {
			values.put("netamountprice", advanceHeaderInfo.getNetamountprice());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getOrderPeopleNum())) {
			values.put("orderPeopleNum", advanceHeaderInfo.getOrderPeopleNum());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getOrderStatus())) {
			values.put("orderStatus", advanceHeaderInfo.getOrderStatus());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getOrderTotalAmount())) {
			values.put("orderTotalAmount", advanceHeaderInfo.getOrderTotalAmount());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getOrderType())) {
			values.put("orderType", advanceHeaderInfo.getOrderType());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getPaymentKey())) {
			values.put("paymentKey", advanceHeaderInfo.getPaymentKey());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getPaymentStatus())) {
			values.put("paymentStatus", advanceHeaderInfo.getPaymentStatus());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getPickupEndTime())) {
			values.put("pickupEndTime", advanceHeaderInfo.getPickupEndTime());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getPickupStartTime())) {
			values.put("pickupStartTime", advanceHeaderInfo.getPickupStartTime());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getPickupTime())) {
			values.put("pickupTime",
					DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(advanceHeaderInfo.getPickupTime()));
		}
		if (Validator.isNotNull(advanceHeaderInfo.getSalesChannelEnum())) {
			values.put("salesChannelEnum", advanceHeaderInfo.getSalesChannelEnum());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getSalesChannelEnumWay())) {
			values.put("salesChannelEnumWay", advanceHeaderInfo.getSalesChannelEnumWay());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getStoreCode())) {
			values.put("storeCode", advanceHeaderInfo.getStoreCode());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getSureDate())) {
			values.put("sureDate",
					DateUtil.getCnDateFormat(Strs.Y_M_D_H_M_S).format(advanceHeaderInfo.getSureDate()));
		}
		if (Validator.isNotNull(advanceHeaderInfo.getTableCodes())) {
			values.put("tableCodes", advanceHeaderInfo.getTableCodes());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getTakeOrderNo())) {
			values.put("takeOrderNo", advanceHeaderInfo.getTakeOrderNo());
		}
		if (Validator.isNotNull(advanceHeaderInfo.getUid())) {
			// uid is written as well, so updateAdvanceHeader sets uid to the same value its WHERE
			// clause matches on.
			values.put("uid", advanceHeaderInfo.getUid());
		}
		
		if (Validator.isNotNull(advanceHeaderInfo.getUserCode())) {
			values.put("userCode", advanceHeaderInfo.getUserCode());
		}
		
		if (Validator.isNotNull(advanceHeaderInfo.getChannelName())) {
			values.put("channelName", advanceHeaderInfo.getChannelName());
		}
		
		if (Validator.isNotNull(advanceHeaderInfo.getBoxAmount())) {
			values.put("boxAmount", advanceHeaderInfo.getBoxAmount());
		}
		
		// The result can be empty if every field fails the check. Callers pass it straight to
		// insert or update.
		return values;
	}

	/**
	 * 删除所有记录
	 */
	public void deleteAllAdvanceHeader() {
		// A null whereClause removes every row. The count of deleted rows is discarded.
		db.delete("MOBILE_ADVANCE_HEADER", null, null);
	}

	/**
	 * 删除昨天和昨天以前的记录
	 */
	public void deleteAdvanceHeaderBeforeToday() {

		// This compares createDate as text against SQLite's datetime('now','localtime','start of day'),
		// for example "2024-05-01 00:00:00". That works only because setContentValues stores dates as
		// "yyyy-MM-dd HH:mm:ss", whose text order matches time order. Both sides are local time, as
		// the stored text comes from DateUtil.getCnDateFormat. Rows with a NULL createDate
		// are never deleted by this statement.
		String hql = "delete from MOBILE_ADVANCE_HEADER where createDate < (select datetime('now','localtime','start of day'));";
		// The statement has no placeholders, so it is given an empty argument array.
		db.execSQL(hql, new Object[0]);
	}

	/**
	 * 查找单个
	 */
	public AdvanceHeaderInfo getAdvanceHeaderByKey(String code) {
		// The uid goes in as a bind argument, not as SQL text. If several rows share the uid, the
		// loop leaves the last one read; with no match the result stays null.
		Cursor cursor = db.query("MOBILE_ADVANCE_HEADER", null, " uid=? ", new String[] { code }, null, null, null);
		AdvanceHeaderInfo advanceHeaderInfo = null;
		while (cursor.moveToNext()) {
			advanceHeaderInfo = this.setAttribute(cursor);
		}
		cursor.close();
		return advanceHeaderInfo;
	}

	/**
	 * 增加一个预定单
	 */
	public AdvanceHeaderInfo addAdvanceHeader(AdvanceHeaderInfo advanceHeaderInfo) {

		ContentValues values = this.setContentValues(advanceHeaderInfo);

		// insert returns the new row id, or -1 on error, and any value below 1 is treated as
		// failure and yields null. On success the caller gets back the same object it passed in,
		// not a reloaded row, so columns the table filled in are not reflected in it.
		long saveTag = db.insert("MOBILE_ADVANCE_HEADER", null, values);
		if (saveTag < 1) {
			return null;
		} else {
			return advanceHeaderInfo;
		}
	}

	/**
	 * 删除一个预定单
	 */
	public AdvanceHeaderInfo deleteAdvanceHeader(AdvanceHeaderInfo advanceHeaderInfo) {
		// The result of delete is ignored. The argument is returned whether zero, one or several
		// rows had its uid.
		db.delete("MOBILE_ADVANCE_HEADER", "uid = ?", new String[] { advanceHeaderInfo.getUid() });
		return advanceHeaderInfo;
	}

	/**
	 * 更新一个预定单
	 */
	public AdvanceHeaderInfo updateAdvanceHeader(AdvanceHeaderInfo advanceHeaderInfo) {
		ContentValues values = this.setContentValues(advanceHeaderInfo);
		// update returns the number of rows changed. A result of 0 means no row had this uid, and
		// the method returns null; it never falls back to inserting.
		int updateTag = db.update("MOBILE_ADVANCE_HEADER", values, "uid = ?", new String[] { advanceHeaderInfo.getUid() });
		if (updateTag < 1) {
			return null;
		} else {
			return advanceHeaderInfo;
		}
	}

	/**
	 * 查找MOBILE_ADVANCE_HEADER 所有
	 */
	public List<AdvanceHeaderInfo> getAdvanceHeaders() {
		List<AdvanceHeaderInfo> advanceHeaderList = new ArrayList<AdvanceHeaderInfo>();
		// Newest first by createDate text. Under SQLite ordering, NULL sorts lowest, so rows
		// without a createDate come last in this descending order.
		String hql = " select * from MOBILE_ADVANCE_HEADER order by createDate desc";
		Cursor cursor = db.rawQuery(hql, null);
		while (cursor.moveToNext()) {
			AdvanceHeaderInfo advanceHeaderInfo = this.setAttribute(cursor);
			advanceHeaderList.add(advanceHeaderInfo);
		}
		cursor.close();
		return advanceHeaderList;
	}

	/**
	 * 查找MOBILE_ADVANCE_HEADER 所有orderStatus=010030
	 */
	public List<AdvanceHeaderInfo> findAdvanceHeaderByTody() {
		List<AdvanceHeaderInfo> advanceHeaderList = new ArrayList<AdvanceHeaderInfo>();
		// Selects by orderStatus alone, with no condition on createDate, newest first.
		String hql = " select * from MOBILE_ADVANCE_HEADER where orderStatus = '010030' order by createDate desc";
		Cursor cursor = db.rawQuery(hql, null);
		while (cursor.moveToNext()) {
			AdvanceHeaderInfo advanceHeaderInfo = this.setAttribute(cursor);
			advanceHeaderList.add(advanceHeaderInfo);
		}
		cursor.close();
		return advanceHeaderList;
	}

	/******
	 * 查找DB中不存在的预定单CODES
	 *
	 */
	public String findDifferentAdvanceCodes(String differentadvanceCode) {
		// Returns the given code only when no row uses it as uid. It returns null when such a row
		// exists, or when Validator.isNull accepts the input, in which case no query runs.
		String advanceCode = null;
		if (!Validator.isNull(differentadvanceCode)) {
			advanceCode = differentadvanceCode;
			Cursor cursor = db.query("MOBILE_ADVANCE_HEADER", null, "uid=?", new String[] { differentadvanceCode }, null, null, null);
			// The loop body runs at most once: finding any row clears the result and breaks, so it
			// acts as an existence check.
			while (cursor.moveToNext()) {
				advanceCode = null;
				break;
			}
			cursor.close();
		}
		return advanceCode;
	}

	/**
	 * 查找所有的待处理预定单 分页
	 * 
	 * @param pageIndex
	 *            pageIndex 和 pageGo 分页参数
	 */
	public List<AdvanceHeaderInfo> getListAdvanceHeaderInfo(int pageIndex, int pageGo) {
		List<AdvanceHeaderInfo> advanceHeaderList = new ArrayList<AdvanceHeaderInfo>();

		// pageIndex is the LIMIT (rows per page) and pageGo the OFFSET (rows skipped). For
		// example, pageIndex 10 with pageGo 20 returns rows 21 to 30 of the ordering. The WHERE
		// keeps only '010030', so the first ORDER BY key is equal for every row and createDate
		// desc decides the order. Both values are ints, so only digits enter the SQL text; in
		// SQLite a negative LIMIT means no limit.
		String sql = "select * from MOBILE_ADVANCE_HEADER where orderStatus in ('010030') order by orderStatus='010030' asc, createDate desc limit "
				+ pageIndex + " offset " + pageGo;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			AdvanceHeaderInfo advanceHeaderInfo = this.setAttribute(cursor);
			advanceHeaderList.add(advanceHeaderInfo);
		}

		cursor.close();
		return advanceHeaderList;
	}

	/**
	 * 查找所有的履历预定单 分页
	 * 
	 * @param pageIndex
	 *            pageIndex 和 pageGo 分页参数
	 */
	public List<AdvanceHeaderInfo> getListOldAdvanceHeaderInfo(int pageIndex, int pageGo) {
		List<AdvanceHeaderInfo> advanceHeaderList = new ArrayList<AdvanceHeaderInfo>();
		// The OR joins the two IN tests, so a row qualifies through either its orderStatus or its
		// distributionStatus. The list is newest first by modifyDate text and paged by LIMIT
		// pageIndex OFFSET pageGo, as in getListAdvanceHeaderInfo.
		String sql = "select * from MOBILE_ADVANCE_HEADER where orderStatus in ('020000','222222') or distributionStatus in('030070','030000') order by modifyDate desc limit "
				+ pageIndex + " offset " + pageGo;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			AdvanceHeaderInfo advanceHeaderInfo = this.setAttribute(cursor);
			advanceHeaderList.add(advanceHeaderInfo);
		}
		cursor.close();
		return advanceHeaderList;
	}

	/**
	 * 返回履历预定单的条数
	 */
	public int getListOldAdvanceHeaderInfoSize() {
		List<AdvanceHeaderInfo> advanceHeaderList = new ArrayList<AdvanceHeaderInfo>();
		// Counts the rows matching the same WHERE as getListOldAdvanceHeaderInfo, without paging,
		// by building an object for each row and taking the list size. The two filters must stay
		// identical, or the page count a caller computes will not match the pages it can fetch.
		String sql = "select * from MOBILE_ADVANCE_HEADER where orderStatus in ('020000','222222') or distributionStatus in('030070','030000') order by modifyDate desc ";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			AdvanceHeaderInfo advanceHeaderInfo = this.setAttribute(cursor);
			advanceHeaderList.add(advanceHeaderInfo);
		}
		cursor.close();
		return advanceHeaderList.size();
	}

	/**
	 * 查找所有的未接单预定单 分页
	 * 
	 * @param pageIndex
	 *            pageIndex 和 pageGo 分页参数
	 */
	public List<AdvanceHeaderInfo> getWeiJieDanAdvanceHeaderInfo(int pageIndex, int pageGo) {
		List<AdvanceHeaderInfo> advanceHeaderList = new ArrayList<AdvanceHeaderInfo>();
		// For a NULL distributionStatus, NOT IN yields NULL, which WHERE treats as false. The "or
		// distributionStatus is null" therefore keeps rows that have no distribution status yet.
		// The parentheses keep that OR inside the AND with orderStatus; without them, every
		// NULL-status row would match regardless of orderStatus.
		String sql = "select * from MOBILE_ADVANCE_HEADER where orderStatus in ('010040' , '020030') and (distributionStatus not in('030030' , '030040' , '030050' , '030060' , '030070' , '000000' , '030000') or distributionStatus is null) order by modifyDate desc limit "
				+ pageIndex + " offset " + pageGo;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			AdvanceHeaderInfo advanceHeaderInfo = this.setAttribute(cursor);
			advanceHeaderList.add(advanceHeaderInfo);
		}
		cursor.close();
		return advanceHeaderList;
	}

	/**
	 * 查找所有的已接单预定单 分页
	 * 
	 * @param pageIndex
	 *            pageIndex 和 pageGo 分页参数
	 */
	public List<AdvanceHeaderInfo> getYiJieDanAdvanceHeaderInfo(int pageIndex, int pageGo) {
		List<AdvanceHeaderInfo> advanceHeaderList = new ArrayList<AdvanceHeaderInfo>();

		// Uses the same orderStatus set as getWeiJieDanAdvanceHeaderInfo, but needs
		// distributionStatus '030030', which that query excludes. For the same reason,
		// getYiDaoDianAdvanceHeaderInfo's '030040' is also excluded there, so a row appears in at
		// most one of these three lists.
		String sql = "select * from MOBILE_ADVANCE_HEADER where orderStatus in ('010040' , '020030') and distributionStatus in('030030') order by modifyDate desc limit "
				+ pageIndex + " offset " + pageGo;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			AdvanceHeaderInfo advanceHeaderInfo = this.setAttribute(cursor);
			advanceHeaderList.add(advanceHeaderInfo);
		}
		cursor.close();
		return advanceHeaderList;
	}

	/**
	 * 查找 所有的已到店预定单 分页
	 * 
	 * @param pageIndex
	 *            pageIndex 和 pageGo 分页参数
	 */
	public List<AdvanceHeaderInfo> getYiDaoDianAdvanceHeaderInfo(int pageIndex, int pageGo) {
		List<AdvanceHeaderInfo> advanceHeaderList = new ArrayList<AdvanceHeaderInfo>();
		// A row moves here from getYiJieDanAdvanceHeaderInfo only when its distributionStatus
		// changes from '030030' to '030040'. Paging works as in the other list methods.
		String sql = "select * from MOBILE_ADVANCE_HEADER where orderStatus in ('010040' , '020030') and distributionStatus in('030040') order by modifyDate desc limit "
				+ pageIndex + " offset " + pageGo;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			AdvanceHeaderInfo advanceHeaderInfo = this.setAttribute(cursor);
			advanceHeaderList.add(advanceHeaderInfo);
		}
		cursor.close();
		return advanceHeaderList;
	}

	/**
	 * 返回预定单列表的条数
	 * 
	 * @param orderMessage
	 *            预定单类型
	 */
	public int getAdvanceHeaderSize(String orderMessage) {
		// orderMessage must not be null, because equals is called on it. Each branch repeats the
		// WHERE of one paged query: DAICHULI matches getListAdvanceHeaderInfo, WEIJIEDAN matches
		// getWeiJieDanAdvanceHeaderInfo, YIJIEDAN matches getYiJieDanAdvanceHeaderInfo, and
		// YIDAODIAN matches getYiDaoDianAdvanceHeaderInfo. The filters must change together, or a
		// page count taken here stops matching what the paged query returns. The ORDER BY clauses
		// do not affect the count.
		List<AdvanceHeaderInfo> advanceHeaderList = new ArrayList<AdvanceHeaderInfo>();
		String sql = "";
		if (orderMessage.equals(Strs.DAICHULI)) {
			sql = "select * from MOBILE_ADVANCE_HEADER where orderStatus in ('010030') order by orderStatus='010030' asc, createDate desc ";
		} else if (orderMessage.equals(Strs.WEIJIEDAN)) {
			sql = "select * from MOBILE_ADVANCE_HEADER where orderStatus in ('010040' , '020030') and (distributionStatus not in('030030' , '030040' , '030050' , '030060' , '030070' , '000000' , '030000') or distributionStatus is null) order by modifyDate desc";
		} else if (orderMessage.equals(Strs.YIJIEDAN)) {
			sql = "select * from MOBILE_ADVANCE_HEADER where orderStatus in ('010040' , '020030') and distributionStatus in('030030') order by modifyDate desc";
		} else if (orderMessage.equals(Strs.YIDAODIAN)) {
			sql = "select * from MOBILE_ADVANCE_HEADER where orderStatus in ('010040' , '020030') and distributionStatus in('030040') order by modifyDate desc";
		}
		// If orderMessage equals none of the four constants, sql stays the empty string and is
		// passed to rawQuery as it is.
		Cursor cursor = db.rawQuery(sql, null);
		// getCount gives the row total straight from the cursor, without mapping rows through
		// setAttribute.
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
}
