package otp.bp;

/**
 * Sends the order's details to the insurance server, which answers the order number.
 */
class SubmitThread extends Thread {

	private final BPmaterialAcvitity acvitity;

	SubmitThread(BPmaterialAcvitity acvitity) {
		this.acvitity = acvitity;
	}

	@Override
	public void run() {
		acvitity.orderNo = acvitity.buildRequest();
		acvitity.resultHandler.sendEmptyMessage(0);
	}
}
