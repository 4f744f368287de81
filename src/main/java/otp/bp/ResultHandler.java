/*
 * Runs on the main thread after the order request returns: refuses a failed order number, checks
 * the partner details, then signs the order and starts payment, whose reply goes to the pay
 * handler.
 */
package otp.bp;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import java.net.URLEncoder;

import ralrinia.baoling.R;

/**
 * With an order number, the order is signed by the server and handed to the payment plug-in.
 */
class ResultHandler extends Handler {

	private final BPmaterialAcvitity acvitity;

	ResultHandler(BPmaterialAcvitity acvitity) {
		this.acvitity = acvitity;
	}

	@Override
	public void handleMessage(Message msg) {
		acvitity.dismissProgress();
		String no = acvitity.orderNo;
		// Null, empty, -1 and -2 all count as no order.
		if (no == null || "".equals(no) || "-1".equals(no) || "-2".equals(no)) {
			new AlertDialog.Builder(acvitity).setTitle("提示").setMessage("亲，服务器繁忙，请稍后再试！")
					.setPositiveButton("确定", null).show();
		} else if (!BPmaterialAcvitity.hasPartnerInfo(acvitity)) {
			BaseHelper.showDialog(acvitity, "提示", "缺少合作商户ID或者商户收款的支付宝账号，请增加。", R.drawable.infoicon);
		} else {
			String orderInfo = acvitity.getOrderInfo();
			String sign = URLEncoder.encode(BPmaterialAcvitity.sign(orderInfo));
			// The payload is the order text, then the URL-encoded signature in quotes, then the
			// sign type, joined by &.
			String info = orderInfo + "&sign=\"" + sign + "\"&" + BPmaterialAcvitity.getSignType();
			acvitity.progressDialog = BaseHelper.showProgress(acvitity, null, "正在支付，请稍候...", false, true);
			new MobileSecurePayer().pay(info, acvitity.payHandler, 1, acvitity);
		}
	}
}
