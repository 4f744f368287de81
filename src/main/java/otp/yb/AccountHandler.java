package otp.yb;

import android.os.Handler;
import android.os.Message;

import cn.quamero.Bean.ZhiBean;

import otp.db.SeedsDB;
import otp.db.TimeDB;
import otp.help.alixpay.AlixId;
import otp.help.alixpay.BaseHelper;
import otp.help.alixpay.MobileSecurePayer;
import otp.utils.Constant;

import ralrinia.baoling.R;

/**
 * AccountActivity's steps: the account check (what -2) leads to the secure plug-in's sign-in,
 * whose reply (AlixId.RQF_PAY) brings the token, and the bind (what -1) keeps the seed.
 */
class AccountHandler extends Handler {

	private final AccountActivity activity;

	AccountHandler(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		AccountActivity.dismissProgressDialog(activity);
		if (msg.what == AlixId.RQF_PAY) {
			AccountActivity.handlePayResult(activity, (String) msg.obj);
			return;
		}
		ZhiBean reply = msg.what == -2 ? activity.pendingAccount : activity.accountItem;
		if (reply == null || "false".equals(reply.getSuccess()) || !"SUCCESS".equals(reply.getCode())) {
			BaseHelper.showDialog(activity, "绑定失败", reply == null ? "亲，联网失败，请检查手机网络"
					: reply.getMsg() + "\n" + reply.getHelp(), R.drawable.infoicon);
		} else if (msg.what == -2) {
			new MobileSecurePayer().pay("tb", "otp_account", reply.getZhiid(), this, AlixId.RQF_PAY,
					activity, reply.getExtern_token());
		} else {
			// the seed and the service's time are kept, as Initzhi keeps them
			new SeedsDB(activity).insert(reply);
			try {
				new TimeDB(activity).insert(System.currentTimeMillis() - Long.parseLong(reply.getTime()) * 1000,
						Constant.alipay);
			} catch (Exception e) {
			}
			BaseHelper.showDialog(activity, "提示", "亲，绑定成功啦", R.drawable.infoicon);
		}
	}
}
