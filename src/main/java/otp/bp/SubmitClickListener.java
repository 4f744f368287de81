package otp.bp;

import android.view.View;

/**
 * A tap on the open account list closes it, keeping the account chosen.
 */
class SubmitClickListener implements View.OnClickListener {

	private final BPmaterialAcvitity acvitity;

	SubmitClickListener(BPmaterialAcvitity acvitity) {
		this.acvitity = acvitity;
	}

	@Override
	public void onClick(View v) {
		acvitity.layoutSubmit.setVisibility(View.GONE);
		acvitity.layoutBindAccount.setVisibility(View.VISIBLE);
	}
}
