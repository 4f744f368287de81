/*
 * Cancel button of the first removal question: onClick does nothing, so the dialog closes and no
 * second question is shown.
 */
package otp.yb;

import android.content.DialogInterface;

/**
 * Cancel: the token stays.
 */
class OtpsetFirstCancelListener implements DialogInterface.OnClickListener {

	private final OtpsetActivity activity;

	OtpsetFirstCancelListener(OtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
