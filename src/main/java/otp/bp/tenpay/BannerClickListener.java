package otp.bp.tenpay;

import android.content.Intent;
import android.view.View;

/**
 * The banner leads from the introduction to the Tenpay insurance form.
 */
class BannerClickListener implements View.OnClickListener {

	private final TenpayBPsvAcvitity acvitity;

	BannerClickListener(TenpayBPsvAcvitity acvitity) {
		this.acvitity = acvitity;
	}

	@Override
	public void onClick(View v) {
		acvitity.startActivity(new Intent(acvitity, TenpayBPmaterialAcvitity.class));
	}
}
