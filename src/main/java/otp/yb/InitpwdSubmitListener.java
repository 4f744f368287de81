package otp.yb;

import android.view.View;

/**
 * Save: checks and stores the start password and the mail.
 */
class InitpwdSubmitListener implements View.OnClickListener {

	private final InitpwdActivity activity;

	InitpwdSubmitListener(InitpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InitpwdActivity.savePwdSettings(activity);
	}
}
