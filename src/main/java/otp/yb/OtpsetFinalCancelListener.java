/*
 * Cancel button of the last removal question: onClick does nothing, so the dialog closes and the
 * token is kept.
 */
package otp.yb;

import android.content.DialogInterface;

/**
 * Cancel: the token stays.
 */
class OtpsetFinalCancelListener implements DialogInterface.OnClickListener {

	private final OtpsetActivity activity;

	OtpsetFinalCancelListener(OtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
