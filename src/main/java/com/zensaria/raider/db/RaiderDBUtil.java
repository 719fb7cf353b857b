package com.zensaria.raider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Keeps a single writable and a single readable database handle in static fields, opening each
 * lazily on its first request and returning that cached handle afterwards.
 */
public class RaiderDBUtil {
		// 数据库对象
		private static SQLiteDatabase db = null;
		private static SQLiteDatabase rdb = null;

		public static SQLiteDatabase getDB() {
			if (RaiderDBUtil.db == null) {
				RaiderCreateSQLite dbc = new RaiderCreateSQLite();
				// The second getWritableDatabase call on the same helper returns the handle
				// already open, so both calls give one connection.
				SQLiteDatabase db = dbc.getWritableDatabase();
				if (db != null) {
					RaiderDBUtil.db = dbc.getWritableDatabase();
				}
			}
			return RaiderDBUtil.db;
		}
		public static SQLiteDatabase getRDB() {
			if (rdb == null) {
				RaiderCreateSQLite dbc = new RaiderCreateSQLite();
				// getReadableDatabase normally opens the file read-write as well, falling back to
				// read-only only when writing is impossible.
				SQLiteDatabase db = dbc.getReadableDatabase();
				if (db != null) {
					rdb = dbc.getReadableDatabase();
				}
			}
			return rdb;
		}
		/**
		 * Shares the db field with getDB(), so whichever runs first decides which context built
		 * the handle, and later calls ignore their context.
		 */
		public static SQLiteDatabase getDB(Context context) {
			if (db == null) {
				RaiderCreateSQLite dbc = new RaiderCreateSQLite(context);
				db = dbc.getWritableDatabase();
			}
			return db;
		}

}
