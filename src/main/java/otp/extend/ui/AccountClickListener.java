/*
 * Opens the PIN explanation dialog, which the settings screen builds, when the serial's area is
 * tapped.
 */
package otp.extend.ui;

import android.view.View;

/**
 * The serial's area explains the PIN.
 */
class AccountClickListener implements View.OnClickListener {

	private final YunOtpsetActivity activity;

	AccountClickListener(YunOtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		YunOtpsetActivity.showInfoDialog(activity);
	}
}
