package otp.yb;

import android.os.Bundle;

import otp.bp.BPmaterialAcvitity1;
import otp.utils.AdapterAlipayUtil;

/**
 * 淘宝/支付宝（ali）认证页：支付宝种子30秒一变，淘宝种子60秒一变
 */
public class ShowotpActivity_new extends AdapterAlipayActivity_new {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initProgress();
	}

	@Override
	protected void onResume() {
		// The seed is taken again each time the page shows: an account may have been removed.
		isactive = isactive && AdapterAlipayUtil.isActive(this, tag);
		if (isactive) {
			initDkbase();
			maxProgress1 = isalipay ? 30000 : 60000;
		}
		super.onResume();
		setBpstatus(tag, BPmaterialAcvitity1.scene);
	}
}
