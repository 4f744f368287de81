/*
 * Starts YunOtpsetActivity from the start-password screen on click, whichever attached view was
 * clicked.
 */
package otp.yb;

import android.content.Intent;
import android.view.View;

/**
 * The find-phone row opens the cloud token's settings.
 */
class InitpwdPhoneRowListener implements View.OnClickListener {

	private final InitpwdActivity activity;

	InitpwdPhoneRowListener(InitpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, otp.extend.ui.YunOtpsetActivity.class));
	}
}
