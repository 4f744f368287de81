package otp.extend.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * The member server's answer about this device: 204 a member, 404 none; a member's page says so
 * and its member area opens the members' site.
 */
class YunUpdateHandler extends Handler {

	private final YunShowotpActivity activity;

	YunUpdateHandler(YunShowotpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.requestResult = (String) msg.obj;
		if (!"204".equals(activity.requestResult) && !"404".equals(activity.requestResult)) {
			return;
		}
		activity.vipState = "204".equals(activity.requestResult);
		activity.getSharedPreferences("yuninfo", Context.MODE_PRIVATE).edit().putBoolean("vipstate", activity.vipState).commit();
		if (activity.vipState) {
			activity.messageText.setText("亲，云账号已经激活，您可以使用手机号和屏幕上方的动态口令访问会员网站。\nmembers.example");
			activity.memberLayout.setOnClickListener(new MemberClickListener(activity));
		}
	}
}
