/*
 * Each tap of the share button builds a new share helper on the activity and starts sharing
 * through it.
 */
package otp.yb;

import android.view.View;

import otp.extend.umeng.UmengUtils;

/**
 * Shares the app through the share service.
 */
class OtpsetShareListener implements View.OnClickListener {

	private final OtpsetActivity activity;

	OtpsetShareListener(OtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new UmengUtils(activity).share(activity);
	}
}
