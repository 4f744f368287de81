/*
 * Implements press-twice-to-exit. A first call, or one more than 2000 ms after the last, shows a
 * toast and records the time. A call within that window releases sounds and starts
 * RoottaskActivity with the exit tag and FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.garrarix.dkey.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import otp.utils.MediaUtil;
import otp.yb.RoottaskActivity;

public class ExitApp {
	private static long exitTime = 0;

	/**
	 * 功能：程序退出工具类
	 */
	public static final void exitUtil(Context context, Activity activity) {
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			try {
				MediaUtil.releaseSounds();
			} catch (Exception e) {
				
			}
			
			// Reset so that the next call starts the cycle over with a toast.
			exitTime = 0;
			Intent intent = new Intent();

			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(activity, RoottaskActivity.class);
			intent.putExtra(	RoottaskActivity.OTP_PAGE_TAG_INTENT_NEXT_NAME,	RoottaskActivity.otp_page_tag_exit);
			activity.startActivity(intent);
		}
	}
}
