package otp.yb;

import android.content.Intent;

/**
 * A popup button of the panel: shares as the first one does.
 */
class SecondPopupClickListener extends FirstPopupClickListener {

	SecondPopupClickListener(IndexActivity activity, Intent intent) {
		super(activity, intent);
	}
}
