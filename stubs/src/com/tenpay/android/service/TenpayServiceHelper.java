package com.tenpay.android.service;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * Stand-in for Tenpay's secure-pay service, a billing service that is not rebuilt. It reports
 * itself installed and answers every payment as unpaid: statusCode 0 with pay_result=1.
 */
public class TenpayServiceHelper {

	public TenpayServiceHelper(Activity activity) {
	}

	public boolean isTenpayServiceInstalled() {
		return true;
	}

	/**
	 * Nothing can be installed here, so the caller's cancel path runs.
	 */
	public void installTenpayService(DialogInterface.OnCancelListener listener) {
		listener.onCancel(null);
	}

	public void pay(HashMap<String, String> payInfo, Handler handler, int what) {
		Message msg = handler.obtainMessage(what);
		msg.obj = "{\"statusCode\":\"0\",\"info\":\"\",\"result\":\"pay_result=1&token_id="
				+ payInfo.get("token_id") + "\"}";
		handler.sendMessage(msg);
	}
}
