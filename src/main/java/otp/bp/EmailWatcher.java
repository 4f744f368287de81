/*
 * Copies the trimmed field text into the activity's email after every edit, so the activity holds
 * the latest value. The other two callbacks do nothing.
 */
package otp.bp;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed value on the form.
 */
class EmailWatcher implements TextWatcher {

	private final BPmaterialAcvitity acvitity;

	EmailWatcher(BPmaterialAcvitity acvitity) {
		this.acvitity = acvitity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		acvitity.email = s.toString().trim();
	}
}
