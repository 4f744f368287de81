package otp.extend.ui;

/**
 * Sends the device's configuration (PIN, mail, find-phone) to the member server.
 */
class ConfigUpdateThread extends Thread {

	private final YunOtpsetActivity activity;

	ConfigUpdateThread(YunOtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updating = true;
		String reply = YunOtpsetActivity.buildConfigRequest(activity, activity.loginEnabled, false,
				activity.seekPhoneEnabled, activity.email, activity.pin, activity.newPin);
		activity.updateHandler.obtainMessage(0, reply).sendToTarget();
	}
}
