/*
 * Opens GeneralShowotpActivity with the scene name fixed at construction as the "appname" extra.
 * Each icon gets its own listener, which tells the shared page which scene to show.
 */
package otp.yb;

import android.content.Intent;
import android.view.View;

import otp.openpf.GeneralShowotpActivity;

/**
 * An open-platform scene's icon opens its page.
 */
class OpenIconClickListener implements View.OnClickListener {

	private final IndexActivity activity;
	private final String appname;

	OpenIconClickListener(IndexActivity activity, String appname) {
		this.activity = activity;
		this.appname = appname;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, GeneralShowotpActivity.class).putExtra("appname", appname));
	}
}
