/*
 * Passes a new empty Intent and the scene key "dgsec" to YBHelper.authPageTurn, which decides
 * where the index screen goes next.
 */
package otp.yb;

import android.content.Intent;
import android.view.View;

import otp.utils.YBHelper;

/**
 * The scene's icon opens its page.
 */
class DgsecIconClickListener implements View.OnClickListener {

	private final IndexActivity activity;

	DgsecIconClickListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		YBHelper.authPageTurn(new Intent(), "dgsec", activity);
	}
}
