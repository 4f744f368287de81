package otp.yb;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The password is cleared: OK closes the screen.
 */
class PasswordClearedDialogListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	PasswordClearedDialogListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
