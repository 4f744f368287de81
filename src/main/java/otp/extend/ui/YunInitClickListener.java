package otp.extend.ui;

import android.view.View;

/**
 * A tap on the page initialises the cloud token.
 */
class YunInitClickListener implements View.OnClickListener {

	private final YunShowotpActivity activity;

	YunInitClickListener(YunShowotpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startInitialization();
	}
}
