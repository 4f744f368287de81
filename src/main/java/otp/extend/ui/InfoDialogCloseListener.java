/*
 * Closes the dialog it was built with when its view is tapped, so each instance serves exactly one
 * dialog.
 */
package otp.extend.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the explanation.
 */
class InfoDialogCloseListener implements View.OnClickListener {

	private final YunOtpsetActivity activity;
	private final AlertDialog dialog;

	InfoDialogCloseListener(YunOtpsetActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
