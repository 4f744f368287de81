/*
 * Dismisses the dialog first and then calls BPmaterialAcvitity.submit with the activity, so the
 * dialog is gone before submission starts.
 */
package otp.bp;

import android.app.AlertDialog;
import android.view.View;

/**
 * The details are right: the order is made.
 */
class ConfirmDialogOkListener implements View.OnClickListener {

	private final BPmaterialAcvitity acvitity;
	private final AlertDialog dialog;

	ConfirmDialogOkListener(BPmaterialAcvitity acvitity, AlertDialog dialog) {
		this.acvitity = acvitity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		BPmaterialAcvitity.submit(acvitity);
	}
}
