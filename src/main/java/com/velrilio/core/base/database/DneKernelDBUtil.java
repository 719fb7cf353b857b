/*
 * Hands out one shared writable connection to the kernel database, opening it on first use. If the
 * dne.kernel.context.path property names a package, the database is opened under that package's
 * context. Otherwise, or when that package is not found, SystemUtil's own context is used, so
 * SystemUtil must already hold a context.
 */
package com.velrilio.core.base.database;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.core.base.util.Validator;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

public class DneKernelDBUtil
{
	private static final Logger _log = LoggerFactory.getLogger(DneKernelDBUtil.class);
	
	/**
	 * Cached after the first getDB call, so later property changes do not reopen it.
	 */
	private static SQLiteDatabase db = null;
	
	public static SQLiteDatabase getDB()
	{
		if(db == null)
		{
			DneKernelDBCreate dbc = new DneKernelDBCreate(getContext());
			db = dbc.getWritableDatabase();
		}
		return db;
	}
	
	private static Context getContext()
	{
		String contextPath=PropsUtil.get("dne.kernel.context.path");
		Context context=null;
		if(Validator.isNull(contextPath))
		{
			context = SystemUtil.getContext();
		}
		else
		{
			try 
			{
				context = SystemUtil.getContext().createPackageContext(contextPath, Context.CONTEXT_IGNORE_SECURITY);
			} 
			catch (PackageManager.NameNotFoundException e) 
			{
				_log.error(e, e);
				context = SystemUtil.getContext();
			}
		}
		return context;
	}
}
