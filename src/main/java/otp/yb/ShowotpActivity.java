/*
 * Only adds a statistics report after ShowotpActivity_new's page is built. The time it reports is
 * the phone clock corrected by SuperDKeyUtils.getTimeDif.
 */
package otp.yb;

import android.os.Bundle;

import com.garrarix.dkey.util.SuperDKeyUtils;

import otp.utils.CountUtil;

/**
 * 绑定后进入的淘宝/支付宝认证页：口令与ShowotpActivity_new相同（有支付宝种子时用它，否则用淘宝种子）；
 * 并上报统计（CountUtil，每天最多一次）
 */
public class ShowotpActivity extends ShowotpActivity_new {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new CountUtil(this, System.currentTimeMillis() - SuperDKeyUtils.getTimeDif(this)).start();
	}
}
