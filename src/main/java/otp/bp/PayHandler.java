/*
 * Takes the payment plug-in's reply on the main thread, closes the progress dialog first, then
 * tells the user the outcome.
 */
package otp.bp;

import android.os.Handler;
import android.os.Message;

import ralrinia.baoling.R;

/**
 * The payment plug-in's answer: a checked resultStatus 9000 keeps the insured account; any other
 * status stores nothing.
 */
class PayHandler extends Handler {

	private final BPmaterialAcvitity acvitity;

	PayHandler(BPmaterialAcvitity acvitity) {
		this.acvitity = acvitity;
	}

	@Override
	public void handleMessage(Message msg) {
		acvitity.dismissProgress();
		String result = (String) msg.obj;
		try {
			// The status sits between the 14-character opening marker and the memo marker, so a
			// reply "resultStatus={9000};memo=..." yields 9000; a missing marker or null reply
			// throws, and the catch reports a busy server.
			String status = result.substring(result.indexOf("resultStatus={") + 14, result.indexOf("};memo="));
			// The signature is checked before the status, so a reply whose check gives 1 never
			// stores a record, even with 9000.
			if (new ResultChecker(result).checkSign() == 1) {
				BaseHelper.showDialog(acvitity, "提示", "您的订单信息已被非法篡改", android.R.drawable.ic_dialog_alert);
			} else if ("9000".equals(status)) {
				BPBean bean = new BPBean();
				bean.setScene(acvitity.accountType);
				bean.setUserid(acvitity.accountName);
				bean.setZhiid("");
				bean.setStarttime("");
				bean.setEndtime("");
				new BPSeedsDB(acvitity).insert(bean);
				BaseHelper.showDialog(acvitity, "提示", "支付成功。", R.drawable.infoicon);
			} else {
				BaseHelper.showDialog(acvitity, "提示", "支付失败。", R.drawable.infoicon);
			}
		} catch (Exception e) {
			BaseHelper.showDialog(acvitity, "提示", "亲，服务器繁忙，请稍后再试！", R.drawable.infoicon);
		}
	}
}
