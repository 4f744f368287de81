package otp.yb;

import otp.bp.BPApi;

/**
 * Asks the insurance server about the record named in queryName.
 */
class OtpsetQueryThread extends Thread {

	private final OtpsetActivity activity;

	OtpsetQueryThread(OtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.queryResult = BPApi.getBpUser(activity.channel, activity.queryName);
		activity.queryHandler.sendEmptyMessage(0);
	}
}
