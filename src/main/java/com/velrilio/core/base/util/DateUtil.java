package com.velrilio.core.base.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats and date arithmetic.
 */
public class DateUtil {

	public static final DateFormat DATE_FORMAT = getCnDateFormat("yyyy-MM-dd");

	public static final DateFormat THRID_FORMAT = getCnDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * A new format for the pattern in the Chinese locale.
	 */
	public static DateFormat getCnDateFormat(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA);
	}

	/**
	 * Now, moved by the given number of days.
	 */
	public static Date getDateByAddDayOfYear(int days) {
		Calendar calendar = Calendar.getInstance();
		// Rolls over into the next or previous year as needed; -1 gives this time yesterday.
		calendar.add(Calendar.DAY_OF_YEAR, days);
		return calendar.getTime();
	}
}
