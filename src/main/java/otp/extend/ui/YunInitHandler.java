/*
 * Takes the token server's seed answer on the main thread, packed as result, seed sent and IMEI,
 * and saves it through InterfaceUtil.
 */
package otp.extend.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import otp.generic.utils.InterfaceUtil;
import otp.yb.AdapterAlipayActivity_new;

/**
 * Keeps the seed that the token server gave, marks the cloud token initialised and shows the
 * page again; a refusal is told.
 */
class YunInitHandler extends Handler {

	private final YunShowotpActivity activity;

	YunInitHandler(YunShowotpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.pd != null) {
			activity.pd.dismiss();
		}
		String[] answer = (String[]) msg.obj;
		// An empty or -1 result skips saving and counts as failure; only a save that returns 1
		// counts as success.
		String saved = "".equals(answer[0]) || "-1".equals(answer[0]) ? ""
				: new InterfaceUtil(answer[2], activity.getVersionStr()).saveInit(activity, answer[0], answer[2],
						answer[1], AdapterAlipayActivity_new.ACCOUNT_TAG);
		if ("1".equals(saved)) {
			// Committed before recreate, so the rebuilt page reads the token as initialised.
			activity.getSharedPreferences("yuninfo", Context.MODE_PRIVATE).edit().putBoolean("yunstate", true).commit();
			activity.recreate();
		} else {
			new AlertDialog.Builder(activity).setTitle("失败").setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("初始化失败，请稍后再试。").setPositiveButton("确定", null).show();
		}
	}
}
