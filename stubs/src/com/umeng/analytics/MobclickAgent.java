package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's analytics SDK (MobclickAgent). The registry's Umeng analytics lacks
 * onEventBegin/onEventEnd, and no report leaves the device here: every call is written to the
 * log under the tag "MobclickAgent".
 */
public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "event " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.d(TAG, "event " + eventId + " " + label);
	}

	public static void onEventBegin(Context context, String eventId) {
		Log.d(TAG, "begin " + eventId);
	}

	public static void onEventEnd(Context context, String eventId) {
		Log.d(TAG, "end " + eventId);
	}
}
