/*
 * Opens the introduction screen over the panel; the panel is not finished, so it stays on the back
 * stack.
 */
package otp.bp;

import android.content.Intent;
import android.view.View;

/**
 * The panel leads to the insurance's introduction.
 */
class ShowbpNextClickListener implements View.OnClickListener {

	private final ShowbpAcvitity acvitity;

	ShowbpNextClickListener(ShowbpAcvitity acvitity) {
		this.acvitity = acvitity;
	}

	@Override
	public void onClick(View v) {
		acvitity.startActivity(new Intent(acvitity, BPserviceAcvitity.class));
	}
}
