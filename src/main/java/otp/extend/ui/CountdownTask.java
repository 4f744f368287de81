package otp.extend.ui;

import java.util.TimerTask;

/**
 * Ticks every second; the tick handler moves the countdown on the main thread.
 */
class CountdownTask extends TimerTask {

	private final YunShowotpActivity activity;

	CountdownTask(YunShowotpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.tickHandler.sendEmptyMessage(0);
	}
}
