package otp.bp;

import android.view.View;

/**
 * Opens the list of the bound accounts that have no insurance yet.
 */
class BindAccountClickListener implements View.OnClickListener {

	private final BPmaterialAcvitity acvitity;

	BindAccountClickListener(BPmaterialAcvitity acvitity) {
		this.acvitity = acvitity;
	}

	@Override
	public void onClick(View v) {
		acvitity.layoutBindAccount.setVisibility(View.GONE);
		acvitity.layoutSubmit.setVisibility(View.VISIBLE);
		BPmaterialAcvitity.showAccountList(acvitity);
	}
}
