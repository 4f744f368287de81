package otp.extend.ui;

import android.view.View;

/**
 * The mail row shows or hides the mail field and its help.
 */
class MailAreaClickListener implements View.OnClickListener {

	private final YunOtpsetActivity activity;

	MailAreaClickListener(YunOtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int shown = activity.mailLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
		activity.mailLayout.setVisibility(shown);
		activity.helpLayout2.setVisibility(shown);
	}
}
