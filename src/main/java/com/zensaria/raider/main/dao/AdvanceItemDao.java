/*
 * Maps rows of the MOBILE_ADVANCE_ITEM table to AdvanceItemInfo objects and back, over an
 * SQLiteDatabase supplied by the caller. Every read method runs a query, passes each cursor row
 * through setAttribute, and closes the cursor. Every write method builds its ContentValues with
 * setContentValues, so reads and writes share one column-to-field mapping and one date format.
 * Rows are addressed by their uid column, or selected in bulk by advanceOrderCode or by
 * createDate.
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
import com.zensaria.raider.main.domain.pojo.AdvanceItemInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class AdvanceItemDao {
	private static final Logger _log=LoggerFactory.getLogger(AdvanceItemDao.class);
	/**
	 * Shared by every method and owned by the caller; nothing in this class opens, closes or wraps
	 * it in a transaction.
	 */
	private SQLiteDatabase db = null;

	public AdvanceItemDao(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Builds one object from the cursor's current row, so the caller must already have moved the
	 * cursor onto a row. A column missing from the result, or failing the Validator check, leaves
	 * that field at the object's default, so narrower projections also work.
	 */
	private AdvanceItemInfo setAttribute(Cursor cursor) {
		AdvanceItemInfo advanceItem = new AdvanceItemInfo();

		// getColumnIndex returns -1 for a column that is absent, so this test keeps getString from
		// being called with an invalid index.
		if (cursor.getColumnIndex("advanceOrderCode") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("advanceOrderCode"))))
			advanceItem.setAdvanceOrderCode(cursor.getString(cursor.getColumnIndex("advanceOrderCode")));
		
		// The value is tested as text but read with getFloat, so the stored value is converted to
		// a float.
		if (cursor.getColumnIndex("amountPrice") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("amountPrice"))))
			advanceItem.setAmountPrice(cursor.getFloat(cursor.getColumnIndex("amountPrice")));
		
		if (cursor.getColumnIndex("createDate") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("createDate")))) {
			// Uses the same DateUtil format that setContentValues writes with, so a stored date
			// parses back to the same value.
			try {
				advanceItem.setCreateDate(DateUtil.getCnDateFormat(
						Strs.Y_M_D_H_M_S).parse(cursor.getString(cursor.getColumnIndex("createDate"))));
			} catch (ParseException e) {
				// A date that fails to parse is logged and left unset; the rest of the row is
				// still mapped.
				_log.error(e, e);
			}
		}
		
		if (cursor.getColumnIndex("description") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("description"))))
			advanceItem.setDescription(cursor.getString(cursor.getColumnIndex("description")));
		
		// The isgroup column maps to the group property; it is read and written as a string.
		if (cursor.getColumnIndex("isgroup") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("isgroup"))))
			advanceItem.setGroup(cursor.getString(cursor.getColumnIndex("isgroup")));
		
		if (cursor.getColumnIndex("menuItemCode") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("menuItemCode"))))
			advanceItem.setMenuItemCode(cursor.getString(cursor.getColumnIndex("menuItemCode")));
		
		// Read with getInt, so a fractional stored value is truncated.
		if (cursor.getColumnIndex("menuItemNum") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("menuItemNum"))))
			advanceItem.setMenuItemNum(cursor.getInt(cursor.getColumnIndex("menuItemNum")));
		
		if (cursor.getColumnIndex("modifyDate") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("modifyDate")))) {
			try {
				advanceItem.setModifyDate(DateUtil.getCnDateFormat(
						Strs.Y_M_D_H_M_S).parse(cursor.getString(cursor.getColumnIndex("modifyDate"))));
			} catch (ParseException e) {
				_log.error(e, e);
			}
		}
		
		if (cursor.getColumnIndex("netAmountPrice") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("netAmountPrice"))))
			advanceItem.setNetAmountPrice(cursor.getFloat(cursor.getColumnIndex("netAmountPrice")));
		
		if (cursor.getColumnIndex("netUnitPrice") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("netUnitPrice"))))
			advanceItem.setNetUnitPrice(cursor.getFloat(cursor.getColumnIndex("netUnitPrice")));
		
		if (cursor.getColumnIndex("productCode") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("productCode"))))
			advanceItem.setProductCode(cursor.getString(cursor.getColumnIndex("productCode")));
		
		if (cursor.getColumnIndex("productNo") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("productNo"))))
			advanceItem.setProductNo(cursor.getString(cursor.getColumnIndex("productNo")));
		
		if (cursor.getColumnIndex("storeCode") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("storeCode"))))
			advanceItem.setStoreCode(cursor.getString(cursor.getColumnIndex("storeCode")));
		
		if (cursor.getColumnIndex("uid") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("uid"))))
			advanceItem.setUid(cursor.getString(cursor.getColumnIndex("uid")));
		
		if (cursor.getColumnIndex("unitPrice") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("unitPrice"))))
			advanceItem.setUnitPrice(cursor.getFloat(cursor.getColumnIndex("unitPrice")));
		
		if (cursor.getColumnIndex("version") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("version"))))
			advanceItem.setVersion(cursor.getString(cursor.getColumnIndex("version")));

		// Written to the same column name in setContentValues.
		if (cursor.getColumnIndex("menuItemName") > -1
				&& Validator
						.isNotNull(cursor.getString(cursor.getColumnIndex("menuItemName"))))
			advanceItem.setMenuItemName(cursor.getString(cursor.getColumnIndex("menuItemName")));

		return advanceItem;

	}

	/**
	 * Puts only the fields that pass Validator.isNotNull. An insert therefore omits the other
	 * columns, and an update leaves their stored values unchanged rather than clearing them.
	 */
	private ContentValues setContentValues(AdvanceItemInfo info) {
		ContentValues values = new ContentValues();

		if (Validator.isNotNull(info.getAdvanceOrderCode()))
			values.put("advanceOrderCode", info.getAdvanceOrderCode());
		
		if (Validator.isNotNull(info.getAmountPrice()))
			values.put("amountPrice", info.getAmountPrice());
		
		// Dates are stored as formatted text, not as epoch numbers; deleteAdvanceItemBeforeToday
		// compares this text directly.
		if (Validator.isNotNull(info.getCreateDate()))
			values.put("createDate", DateUtil.getCnDateFormat(
					Strs.Y_M_D_H_M_S).format(info.getCreateDate()));
		
		if (Validator.isNotNull(info.getDescription()))
			values.put("description", info.getDescription());
		
		if (Validator.isNotNull(info.getGroup()))
			values.put("isgroup", info.getGroup());
		
		if (Validator.isNotNull(info.getMenuItemCode()))
			values.put("menuItemCode", info.getMenuItemCode());
		
		if (Validator.isNotNull(info.getMenuItemNum()))
			values.put("menuItemNum", info.getMenuItemNum());
		if (Validator.isNotNull(info.getMenuItemName()))
			values.put("menuItemName", info.getMenuItemName());
		
		if (Validator.isNotNull(info.getModifyDate()))
			values.put("modifyDate", DateUtil.getCnDateFormat(
					Strs.Y_M_D_H_M_S).format(info.getModifyDate()));
		
		if (Validator.isNotNull(info.getNetAmountPrice()))
			values.put("netAmountPrice", info.getNetAmountPrice());
		
		if (Validator.isNotNull(info.getNetUnitPrice()))
			values.put("netUnitPrice", info.getNetUnitPrice());
		
		if (Validator.isNotNull(info.getProductCode()))
			values.put("productCode", info.getProductCode());
		
		if (Validator.isNotNull(info.getProductNo()))
			values.put("productNo", info.getProductNo());
		
		if (Validator.isNotNull(info.getStoreCode()))
			values.put("storeCode", info.getStoreCode());
		
		if (Validator.isNotNull(info.getUid()))
			values.put("uid", info.getUid());
		
		if (Validator.isNotNull(info.getUnitPrice()))
			values.put("unitPrice", info.getUnitPrice());
		
		if (Validator.isNotNull(info.getVersion()))
			values.put("version", info.getVersion());

		return values;
	}
	
	/**
	 * Looks up rows by uid with query(); null columns means every column is returned.
	 */
	public AdvanceItemInfo getAdvanceItemByKey(String uid) {
		Cursor cursor = this.db.query(
				"MOBILE_ADVANCE_ITEM",
				null,
				" uid=? ",
				new String[] {
					uid
				},
				null, null, null);
		AdvanceItemInfo advanceitemInfo = null;
		
		// Each matching row replaces the last, so with duplicate uids the last row wins; with no
		// match the result stays null.
		while(cursor.moveToNext()){
			advanceitemInfo = setAttribute(cursor);
		}
		cursor.close();
		return advanceitemInfo;
	}

	public AdvanceItemInfo addAdvanceItem(AdvanceItemInfo advanceitemInfo) {
		ContentValues values = setContentValues(advanceitemInfo);
		// insert returns the new row ID, or -1 on failure.
		long reValue = this.db.insert("MOBILE_ADVANCE_ITEM", null, values);
		// Any ID below 1 is treated as a failed insert, and null is returned; otherwise the caller
		// gets back the same object it passed in.
		if (reValue < 1)
			advanceitemInfo = null;
		return advanceitemInfo;
	}

	public AdvanceItemInfo deleteAdvanceItem(AdvanceItemInfo advanceitemInfo) {
		// Deletes every row with this uid; the affected count is ignored, so the argument is
		// returned even when nothing matched.
		this.db.delete("MOBILE_ADVANCE_ITEM",
				"uid = ?", new String[] {
					advanceitemInfo.getUid()
				});
		return advanceitemInfo;
	}
	
	public void deleteAllAdvanceItem(){
		// A null where clause removes all rows in the table.
		this.db.delete("MOBILE_ADVANCE_ITEM", null, null);
	}

	/**
	 * Removes rows whose createDate sorts before today's local midnight, as produced by SQLite's
	 * datetime('now','localtime'). The comparison is on text, which works only because createDate
	 * uses the same zero-padded "yyyy-MM-dd HH:mm:ss" layout, written in local time.
	 */
	public void deleteAdvanceItemBeforeToday() {
		String sql = "delete from MOBILE_ADVANCE_ITEM where createDate < (select datetime('now','localtime','start of day'));";
		// A row whose createDate is NULL makes the comparison NULL in SQLite, so such rows are
		// kept.
		this.db.execSQL(sql, new Object[] { });
	}
	
	public AdvanceItemInfo updateAdvanceItem(AdvanceItemInfo advanceitemInfo) {
		ContentValues values = setContentValues(advanceitemInfo);
		// Updates every row with the object's uid, and only the columns set in the values built
		// above.
		int reValue = this.db.update("MOBILE_ADVANCE_ITEM",
				values, "uid = ?", new String[] {
					advanceitemInfo.getUid() });
		// Zero rows updated, meaning no row has that uid, gives null; no row is inserted in that
		// case.
		if (reValue < 1)
			advanceitemInfo = null;
		return advanceitemInfo;
	}

	public List<AdvanceItemInfo> getAdvanceItems() {
		List<AdvanceItemInfo> advanceitems = new ArrayList<AdvanceItemInfo>();
		// No ORDER BY, so the list order follows SQLite's scan order; an empty table gives an
		// empty list, never null.
		String sql = " select * from MOBILE_ADVANCE_ITEM ";

		Cursor cursor = this.db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			AdvanceItemInfo advanceitemInfo = setAttribute(cursor);
			advanceitems.add(advanceitemInfo);
		}

		cursor.close();
		return advanceitems;
	}

	/**
	 * Returns the first row with this uid, or null when no row matches.
	 */
	public AdvanceItemInfo getAdvanceItemByGetUid(String uid) {
		// "where 1=1" lets each condition be appended with a leading "and"; uid is the only one
		// added here.
		StringBuffer sql = new StringBuffer(
				"select * from MOBILE_ADVANCE_ITEM ").append("where 1=1 ");

		sql.append("and uid = ? ");

		Cursor cursor = this.db.rawQuery(sql.toString(), 
				new String[] {
					uid
				});
		AdvanceItemInfo advanceitemInfo = cursor.moveToNext() ? setAttribute(cursor) : null;
		cursor.close();
		return advanceitemInfo;
	}
	
	public List<AdvanceItemInfo> findAdvanceitemsByAdvanceOderCode(String advanceOrderCode) {
		// Selects every row whose advanceOrderCode equals the argument.
		Cursor cursor = this.db.query(
				"MOBILE_ADVANCE_ITEM",
				null,
				" advanceOrderCode=? ",
				new String[] {
					advanceOrderCode
				},
				null, null, null);
		List<AdvanceItemInfo> advanceitems = new ArrayList<AdvanceItemInfo>();
		
		// Keeps all matching rows in cursor order; with no match the result is an empty list.
		while(cursor.moveToNext()){
			advanceitems.add(setAttribute(cursor));
		}
		
		cursor.close();
		return advanceitems;
		
	}
}
