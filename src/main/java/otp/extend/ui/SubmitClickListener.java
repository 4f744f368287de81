/*
 * Hands the tap straight to the settings screen's submit method; nothing is checked here.
 */
package otp.extend.ui;

import android.view.View;

/**
 * Submits the cloud token's settings.
 */
class SubmitClickListener implements View.OnClickListener {

	private final YunOtpsetActivity activity;

	SubmitClickListener(YunOtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
