package otp.yb;

import android.view.View;

/**
 * Asks for the start password before its fields open.
 */
class InitpwdPasswordRowListener implements View.OnClickListener {

	private final InitpwdActivity activity;

	InitpwdPasswordRowListener(InitpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InitpwdActivity.showEditDialog(activity);
	}
}
