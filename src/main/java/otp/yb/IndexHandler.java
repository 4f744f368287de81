package otp.yb;

import android.os.Handler;
import android.os.Message;

/**
 * The update check's answer: 1 a new version offered by hand, 2 offered automatically.
 */
class IndexHandler extends Handler {

	private final IndexActivity activity;

	IndexHandler(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.pd != null) {
			activity.pd.dismiss();
		}
		if (msg.what == 1) {
			activity.loader.updateSoft(true);
		} else if (msg.what == 2) {
			activity.loader.updateSoft(false);
		}
	}
}
