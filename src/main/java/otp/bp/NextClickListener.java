/*
 * Runs when the form's next button is pressed: reads the account field, checks the form, and
 * starts the account check only when the form passes.
 */
package otp.bp;

import android.view.View;
import android.widget.EditText;

import ralrinia.baoling.R;

/**
 * Checks the form in order, then the account with the insurance server.
 */
class NextClickListener implements View.OnClickListener {

	private final BPmaterialAcvitity acvitity;

	NextClickListener(BPmaterialAcvitity acvitity) {
		this.acvitity = acvitity;
	}

	@Override
	public void onClick(View v) {
		acvitity.taobaoAccount = ((EditText) acvitity.findViewById(R.id.bp_ettb)).getText().toString().trim();
		if (BPmaterialAcvitity.checkInput(acvitity, acvitity.hasUserInfo, acvitity.accountName)) {
			// A user whose details are already known is checked by the stored account name;
			// otherwise the account just typed is used.
			BPmaterialAcvitity.verifyAccount(acvitity, acvitity.hasUserInfo ? acvitity.accountName : acvitity.taobaoAccount);
		}
	}
}
