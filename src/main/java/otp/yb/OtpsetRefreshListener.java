package otp.yb;

import android.view.View;
import android.widget.Toast;

import com.garrarix.dkey.util.CheckNet;

import otp.help.TimesynHelp;

/**
 * Calibrates the time of the tokens against their servers; the handler tells how it went.
 */
class OtpsetRefreshListener implements View.OnClickListener {

	private final OtpsetActivity activity;

	OtpsetRefreshListener(OtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!CheckNet.hasInternet(activity)) {
			Toast.makeText(activity, "联网失败，请检查手机网络", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.initProgressDialog("正在时间校准，请稍候...");
		new Thread() {
			@Override
			public void run() {
				activity.refreshHandler.obtainMessage(0, new TimesynHelp(activity).go()).sendToTarget();
			}
		}.start();
	}
}
