/*
 * Reads and updates the M_REQUEST queue table on the given SQLiteDatabase. Rows with WASTE 0 are
 * live, FAIL counts send failures, and CREATE_DATE holds epoch milliseconds.
 */
package com.velrilio.core.base.network.offline;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OfflineTaskService {
	private Logger _log = LoggerFactory
			.getLogger(OfflineTaskService.class);

	private SQLiteDatabase db = null;

	public OfflineTaskService(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * Maps the current cursor row by column name; CREATE_DATE is turned back from milliseconds
	 * into a Date.
	 */
	private OfflineTaskInfo setattribute(Cursor cursor) {
		OfflineTaskInfo taskInfo = new OfflineTaskInfo();
		taskInfo.setId(cursor.getLong(cursor.getColumnIndex("ID")));
		taskInfo.setUrl(cursor.getString(cursor.getColumnIndex("URL")));
		taskInfo.setType(cursor.getString(cursor.getColumnIndex("TYPE")));
		taskInfo.setBody(cursor.getString(cursor.getColumnIndex("BODY")));
		taskInfo.setFiles(cursor.getString(cursor.getColumnIndex("FILES")));
		taskInfo.setDescription(cursor.getString(cursor
				.getColumnIndex("DESCRIPTION")));
		taskInfo.setCreateDate(new Date(cursor.getLong(cursor
				.getColumnIndex("CREATE_DATE"))));
		taskInfo.setCallBack(cursor.getString(cursor
				.getColumnIndex("CALLBACK")));
		taskInfo.setFail(cursor.getInt(cursor.getColumnIndex("FAIL")));
		return taskInfo;
	}

	/**
	 * Returns live rows only, oldest first. Any exception is logged and the rows read so far are
	 * returned, so the result is never null but may be empty.
	 */
	public List<OfflineTaskInfo> getAllOfflineTask() {
		List<OfflineTaskInfo> list = new ArrayList<OfflineTaskInfo>();
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							" select * from M_REQUEST where waste = 0 order by CREATE_DATE asc",
							null);
			while (cursor.moveToNext()) {
				OfflineTaskInfo taskInfo = setattribute(cursor);
				list.add(taskInfo);
			}
		} catch (Exception e) {
			_log.error(e, e);
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * New rows start with FAIL 0 and WASTE 0; the create date is bound as its millisecond count in
	 * text.
	 */
	public void addTask(OfflineTaskInfo taskInfo) {
		db.execSQL(
				" insert into M_REQUEST( URL,TYPE,BODY,FILES,DESCRIPTION,CREATE_DATE,CALLBACK, FAIL, WASTE ) values (?,?,?,?,?,?,?,0,0)",
				new String[] { taskInfo.getUrl(), taskInfo.getType(),
						taskInfo.getBody(), taskInfo.getFiles(),
						taskInfo.getDescription(),
						String.valueOf(taskInfo.getCreateDate().getTime()),
						taskInfo.getCallBack() });
	}

	public void deleteTask(OfflineTaskInfo taskInfo) {
		db.execSQL(" delete from M_REQUEST where ID = ? ",
				new String[] { String.valueOf(taskInfo.getId()) });
	}

	/**
	 * The increment happens in SQL, so the OfflineTaskInfo passed in keeps its old fail value.
	 */
	public void addTaskFailCount(OfflineTaskInfo taskInfo) {
		db.execSQL(" update M_REQUEST SET FAIL = FAIL + 1 where ID = ? ",
				new String[] { String.valueOf(taskInfo.getId()) });
	}

	/**
	 * The code goes into the SQL text as an int; any nonzero code hides the row from
	 * getAllOfflineTask, while 0 leaves it live.
	 */
	public void wasteTask(OfflineTaskInfo taskInfo, int code) {
		db.execSQL(" update M_REQUEST SET WASTE = " + code
				+ " where ID = ? ",
				new String[] { String.valueOf(taskInfo.getId()) });
	}

}
