/*
 * The settings button starts otp.yb.set.OtpsetnvActivity. The name is written in full because that
 * class is in another package and is not imported.
 */
package otp.yb;

import android.content.Intent;
import android.view.View;

/**
 * The settings button opens the settings.
 */
class SettingsClickListener implements View.OnClickListener {

	private final IndexActivity activity;

	SettingsClickListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, otp.yb.set.OtpsetnvActivity.class));
	}
}
