package otp.bp;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * The insurance server's answer: "200" (no insurance yet) leads to the confirmation, insurance
 * dates tell that the account has it, anything else is a busy server.
 */
class VerifyHandler extends Handler {

	private final BPmaterialAcvitity acvitity;

	VerifyHandler(BPmaterialAcvitity acvitity) {
		this.acvitity = acvitity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (acvitity.pd != null) {
			acvitity.pd.dismiss();
		}
		String result = (String) msg.obj;
		AlertDialog.Builder builder = new AlertDialog.Builder(acvitity).setTitle("提示").setPositiveButton("确定", null);
		if ("200".equals(result)) {
			acvitity.isVerified = true;
			BPmaterialAcvitity.showConfirmDialog(acvitity);
			return;
		}
		try {
			new JSONObject(result).getString("expiredTime");
			builder.setMessage("亲，您的账号已购买过保赔服务！");
		} catch (Exception e) {
			builder.setMessage("亲，服务器繁忙，请稍后再试！");
		}
		builder.show();
	}
}
