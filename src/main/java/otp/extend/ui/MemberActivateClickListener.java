package otp.extend.ui;

import android.content.Intent;
import android.view.View;

/**
 * A non-member activates the cloud account in its settings, which registers the device.
 */
class MemberActivateClickListener implements View.OnClickListener {

	private final YunShowotpActivity activity;

	MemberActivateClickListener(YunShowotpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, YunOtpsetActivity.class));
	}
}
