package otp.extend.ui;

import android.view.View;

/**
 * The quick regain row shows or hides its details and help.
 */
class RegainClickListener implements View.OnClickListener {

	private final YunOtpsetActivity activity;

	RegainClickListener(YunOtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int shown = activity.regainInfoLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
		activity.regainInfoLayout.setVisibility(shown);
		activity.helpLayout4.setVisibility(shown);
	}
}
