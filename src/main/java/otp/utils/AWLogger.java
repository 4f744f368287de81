/*
 * Logs error text under one fixed tag; String.valueOf writes a null message as "null".
 */
package otp.utils;

import android.util.Log;

/**
 * 错误日志
 */
public class AWLogger {

	private static final String TAG = "MeOrder";

	public static void logE(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
