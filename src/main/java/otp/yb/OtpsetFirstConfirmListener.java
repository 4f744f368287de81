/*
 * Yes button of the first removal question: it shows the second question from the builder given at
 * construction, so removal needs a second answer. The activity reference is kept but never read.
 */
package otp.yb;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The first question answered yes: the second one shows.
 */
class OtpsetFirstConfirmListener implements DialogInterface.OnClickListener {

	private final OtpsetActivity activity;
	private final AlertDialog.Builder second;

	OtpsetFirstConfirmListener(OtpsetActivity activity, AlertDialog.Builder second) {
		this.activity = activity;
		this.second = second;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		second.show();
	}
}
