package otp.yb;

import android.content.Intent;
import android.view.View;

import otp.extend.umeng.UmengUtils;

/**
 * A popup button of the panel (WeChat, QQ, Baidu): shares the app through the share service and
 * closes the panel.
 */
class FirstPopupClickListener implements View.OnClickListener {

	protected final IndexActivity activity;
	protected final Intent intent;

	FirstPopupClickListener(IndexActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void onClick(View v) {
		IndexActivity.togglePanel(activity);
		new UmengUtils(activity).share(activity);
	}
}
