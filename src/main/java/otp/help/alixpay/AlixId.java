/*
 * Integer request codes; RQF_PAY, value 1, tags secure-pay result messages.
 */
package otp.help.alixpay;

public final class AlixId {
	public final static int BASE_ID = 0;
	public final static int RQF_PAY = BASE_ID + 1;
	public final static int RQF_INSTALL_CHECK = BASE_ID + 2;
}
