package otp.bp;

/**
 * Asks the insurance server whether the account has insurance already.
 */
class VerifyAccountThread extends Thread {

	private final BPmaterialAcvitity acvitity;

	VerifyAccountThread(BPmaterialAcvitity acvitity) {
		this.acvitity = acvitity;
	}

	@Override
	public void run() {
		String result = BPmaterialAcvitity.queryAccount(acvitity, acvitity.accountName, acvitity.accountType);
		acvitity.verifyHandler.obtainMessage(0, result).sendToTarget();
	}
}
