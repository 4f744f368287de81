/*
 * Dismisses the confirmation dialog without submitting, leaving the form and its typed values
 * unchanged.
 */
package otp.bp;

import android.app.AlertDialog;
import android.view.View;

/**
 * Back to the form.
 */
class ConfirmDialogCancelListener implements View.OnClickListener {

	private final BPmaterialAcvitity acvitity;
	private final AlertDialog dialog;

	ConfirmDialogCancelListener(BPmaterialAcvitity acvitity, AlertDialog dialog) {
		this.acvitity = acvitity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
