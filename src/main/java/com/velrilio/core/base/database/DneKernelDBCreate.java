/*
 * Creates the kernel SQLite database DNE_KERNEL.db through SQLiteOpenHelper. It defines M_REQUEST,
 * with URL, type, body, files, description, date and callback text columns plus FAIL and WASTE
 * integers, and M_SYN, with a table name and two date columns.
 */
package com.velrilio.core.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DneKernelDBCreate extends SQLiteOpenHelper 
{
	/**
	 * SQLiteOpenHelper compares this with the version stored in the database file; onCreate runs
	 * only when the file is first created.
	 */
	private static final int version=1;
	/**
	 * Must match the name DneEraseBroadcaseReceiver deletes, or an erase leaves this database
	 * behind.
	 */
	private static final String dbName="DNE_KERNEL.db";
	
	public DneKernelDBCreate(Context context) 
	{
		super(context, dbName, null, version);
	}
	/**
	 * 创建数据库与数据库表操作
	 */
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		//请求表
		StringBuffer sb = new StringBuffer();
		// Square brackets quote the table and column names in SQLite. The two tables are built as
		// separate statements because execSQL runs a single statement per call.
		sb.append(" CREATE TABLE [M_REQUEST] (");
		sb.append("[ID] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
		sb.append(" [URL] VARCHAR,");
		sb.append(" [TYPE] VARCHAR,");
		sb.append(" [BODY] VARCHAR,");
		sb.append(" [FILES] VARCHAR,");
		sb.append(" [DESCRIPTION] VARCHAR,");
		sb.append(" [CREATE_DATE] VARCHAR,");
		sb.append(" [CALLBACK] VARCHAR,");
		sb.append(" [FAIL] INTEGER,"); 
		sb.append(" [WASTE] INTEGER) ");
		db.execSQL(sb.toString());
		
		sb = new StringBuffer();
		sb.append(" CREATE TABLE [M_SYN] (");
		sb.append("[ID] INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,");
		sb.append("[TABLENAME] VARCHAR  NULL,");
		sb.append("[MAXDATE] DATETIME  NULL,");
		sb.append("[LASTDATE] DATETIME  NULL) ");
		db.execSQL(sb.toString());
	}
	
	/**
	 * 更新数据库表操作
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		
	}
}
