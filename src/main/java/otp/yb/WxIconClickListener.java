package otp.yb;

import android.view.View;

/**
 * An icon of a scene that this version does not have: it opens nothing.
 */
class WxIconClickListener implements View.OnClickListener {

	private final IndexActivity activity;

	WxIconClickListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
