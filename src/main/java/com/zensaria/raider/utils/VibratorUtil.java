/*
 * Wraps the system Vibrator in static helpers for a single buzz or a pattern, logging any
 * exception instead of throwing it.
 */
package com.zensaria.raider.utils;

import android.content.Context;
import android.os.Vibrator;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;

/*
 * 震动工具类
 */
public class VibratorUtil {
	static Logger _log = LoggerFactory.getLogger(VibratorUtil.class);
	/*
	 * 控制手机震动
	 * 第一个参数为Context，第二个参数为震动的时间(毫秒)
	 */
	public static void Vibrate(Context con, long milliseconds) {
		try {
			Vibrator vib = (Vibrator) con
					.getSystemService(Context.VIBRATOR_SERVICE);
			// A missing vibrator service or permission surfaces as an exception, which the catch
			// below logs.
			vib.vibrate(milliseconds);
		} catch (Exception e) {
			_log.error(e, e);
		}
	}

	/*
	 * 控制手机震动
	 * 第一个参数为Context，第二个参数为震动时间数组，第三个参数为是否重复，重复时从pattern下标1开始
	 */
	public static void Vibrate(Context con, long[] pattern, boolean isRepeat) {
		try {
		Vibrator vib = (Vibrator) con
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Android reads pattern as a start delay followed by alternating on and off times; for
		// example, {0, 400, 200} with isRepeat starts at once, buzzes 400 ms, rests 200 ms and
		// keeps looping.
		vib.vibrate(pattern, isRepeat ? 1 : -1);
		}catch(Exception e){
			_log.error(e, e);
		}
	}
}
