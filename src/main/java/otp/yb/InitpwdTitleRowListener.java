/*
 * Toggles the password and confirm layouts together, based only on the password layout's state. If
 * it is visible both become GONE, otherwise both become VISIBLE, so the pair is brought back into
 * step.
 */
package otp.yb;

import android.view.View;

/**
 * Shows or hides the start password's fields.
 */
class InitpwdTitleRowListener implements View.OnClickListener {

	private final InitpwdActivity activity;

	InitpwdTitleRowListener(InitpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int shown = activity.pwdLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
		activity.pwdLayout.setVisibility(shown);
		activity.confirmLayout.setVisibility(shown);
	}
}
