package otp.extend.ui;

import android.view.View;

/**
 * The PIN row shows or hides the PIN fields and their help.
 */
class PinAreaClickListener implements View.OnClickListener {

	private final YunOtpsetActivity activity;

	PinAreaClickListener(YunOtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int shown = activity.pinChangeLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
		activity.pinChangeLayout.setVisibility(shown);
		activity.helpLayout1.setVisibility(shown);
	}
}
