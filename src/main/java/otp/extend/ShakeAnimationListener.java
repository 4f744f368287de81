/*
 * Ties the shake animation to the search: its start shows the searching text and its end launches
 * a new fetch.
 */
package otp.extend;

import android.view.animation.Animation;

/**
 * When the shake's animation ends, the goods are fetched.
 */
class ShakeAnimationListener implements Animation.AnimationListener {

	private final SensorActivity activity;

	ShakeAnimationListener(SensorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.statusText.setText("正在搜索宝贝...");
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A fresh task each time, since an AsyncTask can be executed only once.
		activity.shakeTask = new ShakeTask(activity);
		activity.shakeTask.execute();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
