package otp.yb;

import android.view.View;

/**
 * A tap on a record queries its insurance.
 */
class OtpsetRecordClickListener implements View.OnClickListener {

	private final OtpsetActivity activity;
	private final String name;

	OtpsetRecordClickListener(OtpsetActivity activity, String name) {
		this.activity = activity;
		this.name = name;
	}

	@Override
	public void onClick(View v) {
		OtpsetActivity.startQuery(activity, name);
	}
}
