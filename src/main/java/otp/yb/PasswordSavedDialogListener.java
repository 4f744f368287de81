package otp.yb;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The password is saved: OK closes the screen.
 */
class PasswordSavedDialogListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	PasswordSavedDialogListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
