/*
 * Starts AddSceneActivity from the index screen on any click; the clicked view is ignored, so one
 * instance can serve several views.
 */
package otp.yb;

import android.content.Intent;
import android.view.View;

/**
 * The add tile opens the scene selection.
 */
class AddIconClickListener implements View.OnClickListener {

	private final IndexActivity activity;

	AddIconClickListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AddSceneActivity.class));
	}
}
