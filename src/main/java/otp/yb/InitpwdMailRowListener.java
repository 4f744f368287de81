/*
 * Each click toggles the mail block. Opening it refills the input from the stored "yunMail" value,
 * which discards any unsaved edits.
 */
package otp.yb;

import android.content.SharedPreferences;
import android.view.View;

/**
 * Shows or hides the mail block; it opens with the stored mail.
 */
class InitpwdMailRowListener implements View.OnClickListener {

	private final InitpwdActivity activity;
	private final SharedPreferences stg;

	InitpwdMailRowListener(InitpwdActivity activity, SharedPreferences stg) {
		this.activity = activity;
		this.stg = stg;
	}

	@Override
	public void onClick(View v) {
		boolean open = activity.mailLayout.getVisibility() != View.VISIBLE;
		if (open) {
			activity.mailInput.setText(stg.getString("yunMail", ""));
		}
		// Hiding uses GONE, so the closed block takes no layout space.
		activity.mailLayout.setVisibility(open ? View.VISIBLE : View.GONE);
	}
}
