package otp.yb;

import android.view.View;

/**
 * The menu button opens or closes the panel of popup buttons.
 */
class MenuClickListener implements View.OnClickListener {

	private final IndexActivity activity;

	MenuClickListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IndexActivity.togglePanel(activity);
	}
}
