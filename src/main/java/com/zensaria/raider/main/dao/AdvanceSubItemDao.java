/*
 * Maps rows of the MOBILE_ADVANCE_SUBITEM table to AdvanceSubitemInfo objects and back, over an
 * SQLiteDatabase handed in by the caller. setAttribute turns a cursor row into an object, and
 * setContentValues turns an object into column values. The query, insert, update and delete
 * methods around them key rows by uid, by advanceItemCode or by createDate. Unlike the item table
 * mapping, the price columns here are carried as strings, and menuItemNum as a float.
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
import com.zensaria.raider.main.domain.pojo.AdvanceSubitemInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class AdvanceSubItemDao {
	private static final Logger _log=LoggerFactory.getLogger(AdvanceSubItemDao.class);
	/**
	 * Shared by every method; this class neither opens nor closes it.
	 */
	private SQLiteDatabase db = null;

	public AdvanceSubItemDao(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Fills one object from the cursor's current row; absent columns, and values failing the
	 * Validator check, leave the field unset.
	 */
	private AdvanceSubitemInfo setAttribute(Cursor cursor) {
		AdvanceSubitemInfo advanceSubitem = new AdvanceSubitemInfo();

		// advanceItemCode holds the value that findAdvanceItemsByAdvanceItemCode filters on.
		if (cursor.getColumnIndex("advanceItemCode") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("advanceItemCode"))))
			advanceSubitem.setAdvanceItemCode(cursor.getString(cursor.getColumnIndex("advanceItemCode")));
		
		if (cursor.getColumnIndex("advanceOrderCode") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("advanceOrderCode"))))
			advanceSubitem.setAdvanceOrderCode(cursor.getString(cursor.getColumnIndex("advanceOrderCode")));
		
		// Prices are read with getString and stored on the object as text, with no numeric
		// conversion here.
		if (cursor.getColumnIndex("amountPrice") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("amountPrice"))))
			advanceSubitem.setAmountPrice(cursor.getString(cursor.getColumnIndex("amountPrice")));
		
		// Parsed with the same DateUtil format that setContentValues writes; a ParseException is
		// logged and only this field stays unset.
		if (cursor.getColumnIndex("createDate") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("createDate")))) {
			try {
				advanceSubitem.setCreateDate(DateUtil.getCnDateFormat(
						Strs.Y_M_D_H_M_S).parse(cursor.getString(cursor.getColumnIndex("createDate"))));
			} catch (ParseException e) {
				_log.error(e, e);
			}
		}
		
		if (cursor.getColumnIndex("description") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("description"))))
			advanceSubitem.setDescription(cursor.getString(cursor.getColumnIndex("description")));
		
		if (cursor.getColumnIndex("menuItemCode") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("menuItemCode"))))
			advanceSubitem.setMenuItemCode(cursor.getString(cursor.getColumnIndex("menuItemCode")));
		
		// menuItemNum is read with getFloat here, so fractional quantities survive the read.
		if (cursor.getColumnIndex("menuItemNum") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("menuItemNum"))))
			advanceSubitem.setMenuItemNum(cursor.getFloat(cursor.getColumnIndex("menuItemNum")));
		
		if (cursor.getColumnIndex("modifyDate") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("modifyDate")))) {
			try {
				advanceSubitem.setModifyDate(DateUtil.getCnDateFormat(
						Strs.Y_M_D_H_M_S).parse(cursor.getString(cursor.getColumnIndex("modifyDate"))));
			} catch (ParseException e) {
				_log.error(e, e);
			}
		}
		
		if (cursor.getColumnIndex("netAmountPrice") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("netAmountPrice"))))
			advanceSubitem.setNetAmountPrice(cursor.getString(cursor.getColumnIndex("netAmountPrice")));
		
		if (cursor.getColumnIndex("netUnitPrice") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("netUnitPrice"))))
			advanceSubitem.setNetUnitPrice(cursor.getString(cursor.getColumnIndex("netUnitPrice")));
		
		if (cursor.getColumnIndex("productCode") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("productCode"))))
			advanceSubitem.setProductCode(cursor.getString(cursor.getColumnIndex("productCode")));
		
		if (cursor.getColumnIndex("productName") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("productName"))))
			advanceSubitem.setProductName(cursor.getString(cursor.getColumnIndex("productName")));
		
		if (cursor.getColumnIndex("uid") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("uid"))))
			advanceSubitem.setUid(cursor.getString(cursor.getColumnIndex("uid")));
		
		if (cursor.getColumnIndex("unitPrice") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("unitPrice"))))
			advanceSubitem.setUnitPrice(cursor.getString(cursor.getColumnIndex("unitPrice")));
		
		if (cursor.getColumnIndex("version") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("version"))))
			advanceSubitem.setVersion(cursor.getString(cursor.getColumnIndex("version")));

		return advanceSubitem;

	}

	/**
	 * Adds only the fields that pass Validator.isNotNull, so an update never blanks a column the
	 * object left unset.
	 */
	private ContentValues setContentValues(AdvanceSubitemInfo info) {
		ContentValues values = new ContentValues();

		// Written under the same column name that setAttribute reads and that the advanceItemCode
		// query filters on.
		if (Validator.isNotNull(info.getAdvanceItemCode()))
			values.put("advanceItemCode", info.getAdvanceItemCode());
		
		if (Validator.isNotNull(info.getAdvanceOrderCode()))
			values.put("advanceOrderCode", info.getAdvanceOrderCode());
		
		// The price is put as a string, keeping the same text form that setAttribute reads back.
		if (Validator.isNotNull(info.getAmountPrice()))
			values.put("amountPrice", info.getAmountPrice());
		
		// Dates go in as formatted text, which the start-of-day delete then compares as strings.
		if (Validator.isNotNull(info.getCreateDate()))
			values.put("createDate", DateUtil.getCnDateFormat(
					Strs.Y_M_D_H_M_S).format(info.getCreateDate()));
		
		if (Validator.isNotNull(info.getDescription()))
			values.put("description", info.getDescription());
		
		if (Validator.isNotNull(info.getMenuItemCode()))
			values.put("menuItemCode", info.getMenuItemCode());
		
		if (Validator.isNotNull(info.getMenuItemNum()))
			values.put("menuItemNum", info.getMenuItemNum());
		
		if (Validator.isNotNull(info.getModifyDate()))
			values.put("modifyDate", DateUtil.getCnDateFormat(
					Strs.Y_M_D_H_M_S).format(info.getModifyDate()));
		
		if (Validator.isNotNull(info.getNetAmountPrice()))
			values.put("netAmountPrice", info.getNetAmountPrice());
		
		if (Validator.isNotNull(info.getNetUnitPrice()))
			values.put("netUnitPrice", info.getNetUnitPrice());
		
		if (Validator.isNotNull(info.getProductCode()))
			values.put("productCode", info.getProductCode());
		
		if (Validator.isNotNull(info.getProductName()))
			values.put("productName", info.getProductName());
		
		if (Validator.isNotNull(info.getUid()))
			values.put("uid", info.getUid());
		
		if (Validator.isNotNull(info.getUnitPrice()))
			values.put("unitPrice", info.getUnitPrice());
		
		if (Validator.isNotNull(info.getVersion()))
			values.put("version", info.getVersion());

		return values;
	}
	
	/**
	 * With several rows sharing a uid, the loop below keeps the last one; with none it returns
	 * null.
	 */
	public AdvanceSubitemInfo getAdvanceSubitemByKey(String uid) {
		Cursor cursor = this.db.query(
				"MOBILE_ADVANCE_SUBITEM",
				null,
				" uid=? ",
				new String[] {
					uid
				},
				null, null, null);
		AdvanceSubitemInfo advanceitemInfo = null;
		
		// Each pass overwrites the previous result; a row is mapped even if only its last value is
		// kept.
		while(cursor.moveToNext()){
			advanceitemInfo = setAttribute(cursor);
		}
		cursor.close();
		return advanceitemInfo;
	}

	public AdvanceSubitemInfo addAdvanceSubitem(AdvanceSubitemInfo advanceitemInfo) {
		ContentValues values = setContentValues(advanceitemInfo);
		// insert yields the new row ID, or -1 on error; any value below 1 makes this method return
		// null.
		long reValue = this.db.insert("MOBILE_ADVANCE_SUBITEM", null, values);
		if (reValue < 1)
			advanceitemInfo = null;
		return advanceitemInfo;
	}

	public AdvanceSubitemInfo deleteAdvanceSubitem(AdvanceSubitemInfo advanceitemInfo) {
		// Removes all rows with the object's uid; the argument is returned whether or not any row
		// was deleted.
		this.db.delete("MOBILE_ADVANCE_SUBITEM",
				"uid = ?", new String[] {
					advanceitemInfo.getUid()
				});
		return advanceitemInfo;
	}
	
	public void deleteAllAdvanceSubitem(){
		// With null where arguments, every sub-item row is deleted.
		this.db.delete("MOBILE_ADVANCE_SUBITEM", null, null);
	}

	/**
	 * Compares the createDate text with today's local start, for example "2000-01-05 00:00:00";
	 * this relies on the stored zero-padded date layout sorting the same way the dates do.
	 */
	public void deleteAdvanceSubitemBeforeToday() {
		String sql = "delete from MOBILE_ADVANCE_SUBITEM where createDate < (select datetime('now','localtime','start of day'));";
		// Rows with a NULL createDate fail the comparison and are not deleted.
		this.db.execSQL(sql, new Object[] { });
	}
	
	public AdvanceSubitemInfo updateAdvanceSubitem(AdvanceSubitemInfo advanceitemInfo) {
		ContentValues values = setContentValues(advanceitemInfo);
		// Changes only the columns present in the values, on every row matching the uid.
		int reValue = this.db.update("MOBILE_ADVANCE_SUBITEM",
				values, "uid = ?", new String[] {
					advanceitemInfo.getUid() });
		// update reports the number of rows changed; zero, when no row has this uid, gives null.
		if (reValue < 1)
			advanceitemInfo = null;
		return advanceitemInfo;
	}

	/**
	 * Returns every row in unspecified order; an empty table yields an empty list.
	 */
	public List<AdvanceSubitemInfo> getAdvanceSubitems() {
		List<AdvanceSubitemInfo> advanceitems = new ArrayList<AdvanceSubitemInfo>();
		String sql = " select * from MOBILE_ADVANCE_SUBITEM ";

		Cursor cursor = this.db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			AdvanceSubitemInfo advanceitemInfo = setAttribute(cursor);
			advanceitems.add(advanceitemInfo);
		}

		cursor.close();
		return advanceitems;
	}

	public AdvanceSubitemInfo getAdvanceSubitemByGetUid(String uid) {
		// Starting with "where 1=1" lets the uid condition be appended as an "and" clause.
		StringBuffer sql = new StringBuffer(
				"select * from MOBILE_ADVANCE_SUBITEM ").append("where 1=1 ");

		sql.append("and uid = ? ");

		Cursor cursor = this.db.rawQuery(sql.toString(), 
				new String[] {
					uid
				});
		// Only the first matching row is mapped, unlike getAdvanceSubitemByKey, which keeps the
		// last; no match gives null.
		AdvanceSubitemInfo advanceitemInfo = cursor.moveToNext() ? setAttribute(cursor) : null;
		cursor.close();
		return advanceitemInfo;
	}
	
	/**
	 * Selects every sub-item row whose advanceItemCode equals the argument.
	 */
	public List<AdvanceSubitemInfo> findAdvanceItemsByAdvanceItemCode(String advanceItemCode) {
		Cursor cursor = this.db.query(
				"MOBILE_ADVANCE_SUBITEM",
				null,
				" advanceItemCode=? ",
				new String[] {
					advanceItemCode
				},
				null, null, null);
		List<AdvanceSubitemInfo> advanceitems = new ArrayList<AdvanceSubitemInfo>();
		
		// Each matching row becomes its own object; with no match the result is an empty list,
		// never null.
		while(cursor.moveToNext()){
			advanceitems.add(setAttribute(cursor));
		}
		
		cursor.close();
		return advanceitems;
		
	}
}
