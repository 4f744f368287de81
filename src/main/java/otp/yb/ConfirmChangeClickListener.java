/*
 * Delegates to doneByKey, so all checking and saving live in one place and the button and the key
 * behave the same.
 */
package otp.yb;

import android.view.View;

/**
 * PassipActivity's button: submits, as ENTER does.
 */
class ConfirmChangeClickListener implements View.OnClickListener {

	private final PassipActivity activity;

	ConfirmChangeClickListener(PassipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.doneByKey();
	}
}
