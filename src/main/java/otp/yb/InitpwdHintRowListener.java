package otp.yb;

import android.view.View;

/**
 * The help row shows the app's help.
 */
class InitpwdHintRowListener implements View.OnClickListener {

	private final InitpwdActivity activity;

	InitpwdHintRowListener(InitpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPasswordHelp();
	}
}
