/*
 * Writes the chosen name into the activity's accountName and hint text, then swaps panels.
 * layoutSubmit hides and layoutBindAccount shows again, undoing what BindAccountClickListener did.
 */
package otp.bp;

import android.view.View;

/**
 * Chooses the account of the row, and closes the list.
 */
class AccountItemClickListener implements View.OnClickListener {

	private final BPmaterialAcvitity acvitity;
	private final String name;

	AccountItemClickListener(BPmaterialAcvitity acvitity, String name) {
		this.acvitity = acvitity;
		this.name = name;
	}

	@Override
	public void onClick(View v) {
		acvitity.accountName = name;
		acvitity.textHint.setText(name);
		acvitity.layoutSubmit.setVisibility(View.GONE);
		acvitity.layoutBindAccount.setVisibility(View.VISIBLE);
	}
}
