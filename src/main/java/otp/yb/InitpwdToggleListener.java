/*
 * Flips the activity's shared flag and applies one transformation to the old, new and confirm
 * password fields, then swaps the eye icon to match. When flag is true, the text shows in plain
 * form.
 */
package otp.yb;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;

import ralrinia.baoling.R;

/**
 * The eye shows or hides the typed passwords.
 */
class InitpwdToggleListener implements View.OnClickListener {

	private final InitpwdActivity activity;

	InitpwdToggleListener(InitpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.flag = !activity.flag;
		// HideReturnsTransformationMethod shows the typed characters, while
		// PasswordTransformationMethod masks them.
		TransformationMethod method = activity.flag ? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance();
		activity.newPwdInput.setTransformationMethod(method);
		activity.oldPwdInput.setTransformationMethod(method);
		activity.confirmPwdInput.setTransformationMethod(method);
		activity.toggleView.setBackgroundResource(activity.flag ? R.drawable.eye_open_light : R.drawable.eye_close_light);
	}
}
