/*
 * On click it only dismisses the dialog it was built with; the typed text and the activity's
 * layouts are left unchanged.
 */
package otp.yb;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the password dialog.
 */
class InitpwdDialogCloseListener implements View.OnClickListener {

	private final InitpwdActivity activity;
	private final AlertDialog dialog;

	InitpwdDialogCloseListener(InitpwdActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
