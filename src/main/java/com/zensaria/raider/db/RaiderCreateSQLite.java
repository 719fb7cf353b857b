/*
 * Opens and creates the local Raider.db SQLite database at schema version 2 through Android's
 * SQLiteOpenHelper. On first creation it builds four tables, each keyed by a CHAR(36) uid primary
 * key: users, order headers, order items and item sub-items, each with a secondary index.
 * onUpgrade does nothing, so a file made at a lower version keeps its existing tables untouched
 * when opened at version 2.
 */
package com.zensaria.raider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.zensaria.raider.application.ApplicationTake;

public class RaiderCreateSQLite extends SQLiteOpenHelper{
	// 数据库名
	private static final String dbName = "Raider.db";
	// 数据库版本
	private static final int version = 2;

	Logger _log = LoggerFactory.getLogger(RaiderCreateSQLite.class);
	/**
	 * Takes its context from the ApplicationTake singleton, so that singleton must exist before
	 * this constructor runs.
	 */
	public RaiderCreateSQLite() {
		super(ApplicationTake.getInstance().getApplicationContext(), dbName, null, version);

	}
	
	public RaiderCreateSQLite(Context context) {
		super(context, dbName, null, version);

	}
	
	public static String getDbname()
	{
		return dbName;
	}
	
	/**
	 * The framework calls this only when the database file does not exist yet, inside a
	 * transaction, so a failing statement rolls the whole schema back.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		CreateTable(db);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	/**
	 * Uses CREATE TABLE without IF NOT EXISTS, so running it on a database that already holds
	 * these tables throws SQLException.
	 */
	public void CreateTable(SQLiteDatabase db)
	{
		
		// In SQLite, any declared type containing CHAR (VARCHAR2, CHAR(36)) gets TEXT affinity,
		// and the lengths are not enforced; TIMESTAMP gets NUMERIC affinity.
		db.execSQL("CREATE TABLE MOBILE_USER(activeDate	TIMESTAMP	, appId	VARCHAR(32)	, isAutoLogin	VARCHAR2	, isSavePwd	VARCHAR2	, menuCode	CHAR(36)	, roles	VARCHAR(256)	, storeCode	CHAR(36), uid	CHAR(36)	PRIMARY KEY, userAccount	VARCHAR2	, userCode	CHAR(36)	, isLogin VARCHAR2  , storeName VARCHAR2 , storePhone VARCHAR2 , storeAddress VARCHAR2 , userPassword	VARCHAR2	)");
		db.execSQL("CREATE INDEX MOBILE_USER_index ON MOBILE_USER (storeCode)");	
		
		
		// FLOAT columns get REAL affinity and INT columns get INTEGER affinity; isDistribution and
		// needTableware are text columns, not booleans.
		db.execSQL("CREATE TABLE MOBILE_ADVANCE_HEADER(contactPerson	VARCHAR(32)	, contactPhone	VARCHAR(32)	, createDate	TIMESTAMP	, deliveryAddress	VARCHAR(128)	, deliveryAddressDescription	VARCHAR(128)	, deviceCode	CHAR(36)	, distributionCode	VARCHAR2	, distributionDescription	VARCHAR2	, distributionEmployeeCode	CHAR(36)	, distributionFees	FLOAT	, distributionPhone	VARCHAR2	, distributionStatus	VARCHAR2	, distributionUserName	VARCHAR2	, description  VARCHAR2	, endDate	TIMESTAMP	, estimatedTime	VARCHAR2	, fromDate	TIMESTAMP	, gender	INT	, invalidDescription	VARCHAR2	, isDistribution	VARCHAR2	, menuItemNum	INT	, modifyDate	TIMESTAMP	, needInvoice	INT	, needInvoiceHeader	VARCHAR2	, needTableware	VARCHAR2	, needTableWareNum	INT	, netamountprice	FLOAT	, boxAmount	FLOAT	, orderPeopleNum	INT	, orderStatus	VARCHAR2	, orderTotalAmount	FLOAT	, orderType	INT	, paymentKey	VARCHAR2	, paymentStatus	INT	, pickupEndTime	VARCHAR2	, pickupStartTime	VARCHAR2	, pickupTime	TIMESTAMP	, salesChannelEnum	VARCHAR(128)	, salesChannelEnumWay	VARCHAR(128)	, storeCode	CHAR(36), sureDate	TIMESTAMP	, tableCodes	CHAR(36)	, channelName	VARCHAR2	, takeOrderNo	VARCHAR2	, uid	CHAR(36)	PRIMARY KEY, userCode	CHAR(36)	)");
		db.execSQL("CREATE INDEX MOBILE_ADVANCE_HEADER_index ON MOBILE_ADVANCE_HEADER (contactPerson, contactPhone, storeCode)");

		
				
		// description declares no type, so it has no affinity and keeps values as given; LONG
		// FLOAT contains FLOA and gets REAL affinity; unitPrice is CHAR(36), so numbers are stored
		// as text; LONG gets NUMERIC affinity.
		db.execSQL("CREATE TABLE MOBILE_ADVANCE_SUBITEM(advanceItemCode	VARCHAR2, advanceOrderCode	VARCHAR2, amountPrice	LONG FLOAT	, createDate	TIMESTAMP, description		, menuItemCode	VARCHAR2	, menuItemNum	FLOAT	, modifyDate	TIMESTAMP, netAmountPrice	LONG FLOAT	, netUnitPrice	LONG FLOAT	, productCode	VARCHAR2	, productName	VARCHAR2	, uid	CHAR(36)	PRIMARY KEY, unitPrice	CHAR(36)	, version	LONG	)");
		// A composite index helps lookups that filter on its leading column, advanceItemCode, so a
		// search by advanceOrderCode alone gains little from it.
		db.execSQL("CREATE INDEX MOBILE_ADVANCE_SUBITEM_index ON MOBILE_ADVANCE_SUBITEM (advanceItemCode, advanceOrderCode, createDate, modifyDate)");
		
		
		// advanceOrderCode is CHAR(36) here and VARCHAR2 in the sub-item table, and both get TEXT
		// affinity, so values from the two tables compare as text.
		db.execSQL("CREATE TABLE MOBILE_ADVANCE_ITEM(advanceOrderCode	CHAR(36), amountPrice	FLOAT	, createDate	TIMESTAMP	, description	VARCHAR2	, isgroup	VARCHAR2	, menuItemCode	CHAR(36)	, menuItemName	VARCHAR2	, menuItemNum	INT	, modifyDate	TIMESTAMP	, netAmountPrice	FLOAT	, netUnitPrice	FLOAT	, productCode	CHAR(36)	, productNo	VARCHAR2	, storeCode	CHAR(36), uid	CHAR(36)	PRIMARY KEY, unitPrice	FLOAT	, version	LONG	)");
		db.execSQL("CREATE INDEX MOBILE_ADVANCE_ITEM_index ON MOBILE_ADVANCE_ITEM (advanceOrderCode, storeCode)");

		
	}
}
