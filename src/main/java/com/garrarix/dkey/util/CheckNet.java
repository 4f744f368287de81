/*
 * Asks the connectivity service for the active network and returns true only when one exists and
 * is connected. A null context or any exception gives false.
 */
package com.garrarix.dkey.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 检查网络是否可用
 */
public class CheckNet {

	public static boolean hasInternet(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}
}
