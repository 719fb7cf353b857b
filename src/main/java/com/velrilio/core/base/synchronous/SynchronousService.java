/*
 * Stores the per-table sync watermark in the M_SYN table. Columns are read by position: 0 is an
 * int id, 1 the table name, 2 the max date and 3 the last date, with both dates held as
 * epoch-millisecond strings. SynchronousEngine reads a row before fetching a table and writes one
 * after the table syncs cleanly.
 */
package com.velrilio.core.base.synchronous;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SynchronousService {
	/**
	 * 数据库
	 */
	private SQLiteDatabase db = null;

	public SynchronousService(SQLiteDatabase db) {
		super();
		this.db = db;
	}

	/**
	 * 得到一个同步结构对象根据表名字
	 */
	public SynchronousInfo getSynchronousByTn(String tn) {
		// Returns null when no row matches; if several match, the last one read wins.
		SynchronousInfo synchronousInfo = null;
		Cursor cursor = db
				.rawQuery(
						" select * from M_SYN where TABLENAME = ?",
						new String[] { tn });
		while (cursor.moveToNext()) {
			// Long.parseLong throws if a date column is null or not numeric, so both dates must be
			// filled.
			synchronousInfo = new SynchronousInfo(cursor.getInt(0), cursor
					.getString(1), new Date(Long.parseLong(cursor.getString(2))), new Date(
					Long.parseLong(cursor.getString(3))), 0, null);
		}
		cursor.close();
		return synchronousInfo;
	}

	/**
	 * 得到所有同步的表
	 */
	public List<SynchronousInfo> getAllSynchronousTables() {
		List<SynchronousInfo> synchronousTables = new ArrayList<SynchronousInfo>();
		Cursor cursor = db.rawQuery(" select * from M_SYN ", null);
		while (cursor.moveToNext()) {
			synchronousTables.add(new SynchronousInfo(cursor.getInt(0), cursor
					.getString(1), new Date(Long.parseLong(cursor.getString(2))), new Date(
					Long.parseLong(cursor.getString(3))), 0, null));
		}
		cursor.close();
		return synchronousTables;
	}

	/**
	 * 保存或修改同步的数据
	 */
	public void saveOrUpdateSynchronousTable(SynchronousInfo synTable) {
		// Checks whether a row exists and then updates or inserts it. Both maxDate and lastDate
		// must be non-null, because getTime is called on each.
		Cursor cursor = db.rawQuery(" select * from M_SYN where TABLENAME = ?",
				new String[] { synTable.getTableName() });
		boolean flag = false;
		while (cursor.moveToNext()) {
			flag = true;
		}
		cursor.close();
		if (flag) {
			db
					.execSQL(
							" update M_SYN set MAXDATE = ? , LASTDATE = ? where TABLENAME = ? ",
							new String[] {
									String.valueOf(synTable.getMaxDate().getTime()),
									String.valueOf(synTable.getLastDate().getTime()),
									synTable.getTableName() });
		} else {
			db
					.execSQL(
							" insert into  M_SYN(TABLENAME, MAXDATE, LASTDATE) values(?, ?, ?)",
							new String[] {
									synTable.getTableName(),
									String.valueOf(synTable.getMaxDate().getTime()),
									String.valueOf(synTable.getLastDate().getTime()) });
		}
	}
}
