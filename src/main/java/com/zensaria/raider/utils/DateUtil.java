/*
 * Formats the current time as text in two patterns taken from Strs; both formatters are static and
 * do not need the instance that ins() creates lazily.
 */
package com.zensaria.raider.utils;

import com.zensaria.raider.constance.Strs;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	private static DateUtil instance = null;
	private DateUtil() {
		
	}
	public static DateUtil ins() {
		if (instance == null) {
			// The first call creates the instance and later calls return that same one.
			instance = new DateUtil();
		}
		return instance;
	}
	
    /**
     * 返回当前时间，格式为 yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
	public static String getSimpleStr(){
			// A new SimpleDateFormat per call means no formatter is shared between threads.
			SimpleDateFormat sdf= new SimpleDateFormat(Strs.Y_M_D_H_M_S); 
			String dateStr = sdf.format(new Date());
			return dateStr;
	}
	
    /**
     * 返回当前时间，格式为 yyyy-MM-dd HH:mm
     *
     * @return
     */
	public static String getSimpleSt(){
		SimpleDateFormat sdf= new SimpleDateFormat(Strs.Y_M_D_H_M); 
		String dateStr = sdf.format(new Date());
		return dateStr;
	}
    
}
