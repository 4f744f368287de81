/*
 * The account state row starts AliregActivity on top of the settings screen, which stays open
 * underneath.
 */
package otp.yb;

import android.content.Intent;
import android.view.View;

/**
 * The account state row opens the accounts.
 */
class OtpsetStatusListener implements View.OnClickListener {

	private final OtpsetActivity activity;

	OtpsetStatusListener(OtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AliregActivity.class));
	}
}
