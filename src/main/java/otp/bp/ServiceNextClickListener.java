package otp.bp;

import android.content.Intent;
import android.view.View;

/**
 * "Next" leads from the introduction to the insurance form.
 */
class ServiceNextClickListener implements View.OnClickListener {

	private final BPserviceAcvitity acvitity;

	ServiceNextClickListener(BPserviceAcvitity acvitity) {
		this.acvitity = acvitity;
	}

	@Override
	public void onClick(View v) {
		acvitity.startActivity(new Intent(acvitity, BPmaterialAcvitity.class));
	}
}
