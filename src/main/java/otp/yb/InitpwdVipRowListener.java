package otp.yb;

import android.content.Intent;
import android.view.View;

/**
 * The cloud account row opens the cloud token's page.
 */
class InitpwdVipRowListener implements View.OnClickListener {

	private final InitpwdActivity activity;

	InitpwdVipRowListener(InitpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, otp.extend.ui.YunShowotpActivity.class));
	}
}
