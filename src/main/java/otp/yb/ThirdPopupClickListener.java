package otp.yb;

import android.content.Intent;

/**
 * A popup button of the panel: shares as the first one does.
 */
class ThirdPopupClickListener extends FirstPopupClickListener {

	ThirdPopupClickListener(IndexActivity activity, Intent intent) {
		super(activity, intent);
	}
}
