/*
 * Starts AlibindActivity from the token settings screen on any click; no result is requested from
 * that screen.
 */
package otp.yb;

import android.content.Intent;
import android.view.View;

/**
 * The activation row binds an Alipay account.
 */
class OtpsetActivationListener implements View.OnClickListener {

	private final OtpsetActivity activity;

	OtpsetActivationListener(OtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AlibindActivity.class));
	}
}
