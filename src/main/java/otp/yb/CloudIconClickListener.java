/*
 * Starts YunShowotpActivity from the index screen whenever an attached view is clicked; which view
 * was clicked is not checked.
 */
package otp.yb;

import android.content.Intent;
import android.view.View;

/**
 * The cloud icon opens the cloud token's page.
 */
class CloudIconClickListener implements View.OnClickListener {

	private final IndexActivity activity;

	CloudIconClickListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, otp.extend.ui.YunShowotpActivity.class));
	}
}
