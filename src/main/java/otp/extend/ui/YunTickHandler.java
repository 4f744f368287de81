package otp.extend.ui;

import android.os.Handler;
import android.os.Message;

import java.util.Calendar;

import otp.generic.utils.SuperDKeyUtils;
import otp.yb.AdapterAlipayActivity_new;

/**
 * Shows the seconds left of the code's 60-second window, by the calibrated clock, and a new code
 * when a window begins.
 */
class YunTickHandler extends Handler {

	private final YunShowotpActivity activity;

	YunTickHandler(YunShowotpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis()
				- SuperDKeyUtils.getTimeDif(activity, AdapterAlipayActivity_new.ACCOUNT_TAG));
		int second = now.get(Calendar.SECOND);
		if (second < activity.elapsedSeconds) {
			activity.refreshOtp();
		}
		activity.elapsedSeconds = second;
		activity.progressBar.setProgress(second);
		YunShowotpActivity.showSeconds(activity, activity.countdownSeconds - second);
	}
}
