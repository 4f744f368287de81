package otp.yb;

import android.view.View;

/**
 * A tap on the serial lists the channel's insurance records.
 */
class OtpsetSerialListener implements View.OnClickListener {

	private final OtpsetActivity activity;

	OtpsetSerialListener(OtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		OtpsetActivity.showRecords(activity, activity.channel);
	}
}
