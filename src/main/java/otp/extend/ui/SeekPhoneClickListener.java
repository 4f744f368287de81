/*
 * Toggles the find-phone details and their help together.
 */
package otp.extend.ui;

import android.view.View;

/**
 * The find-phone row shows or hides its details and help.
 */
class SeekPhoneClickListener implements View.OnClickListener {

	private final YunOtpsetActivity activity;

	SeekPhoneClickListener(YunOtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The help takes the details' new state, so a tap hides both when the details show and
		// shows both otherwise.
		int shown = activity.seekPhoneDetailLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
		activity.seekPhoneDetailLayout.setVisibility(shown);
		activity.helpLayout3.setVisibility(shown);
	}
}
