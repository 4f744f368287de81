package otp.yb;

import android.view.View;

/**
 * The mail row: verifies the mail by mailing it.
 */
class InitpwdResetRowListener implements View.OnClickListener {

	private final InitpwdActivity activity;

	InitpwdResetRowListener(InitpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InitpwdActivity.verifyMail(activity);
	}
}
