/*
 * The remove button hands showDoubleConfirm two messages: first a warning that the token will stop
 * working, then a question about unbinding it on the website.
 */
package otp.yb;

import android.view.View;

/**
 * Removing the token asks twice.
 */
class OtpsetRemoveListener implements View.OnClickListener {

	private final OtpsetActivity activity;

	OtpsetRemoveListener(OtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDoubleConfirm("亲，删除后此手机密令将不能再使用，确定删除？",
				"亲，请先确保已在网站解绑此手机密令，确定已经解绑？");
	}
}
