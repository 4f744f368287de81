package otp.extend.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * The member server's answer to the configuration: "-1" or an error status is a failure; else the
 * mail is kept and the PIN fields are cleared.
 */
class ConfigUpdateHandler extends Handler {

	protected final YunOtpsetActivity activity;

	ConfigUpdateHandler(YunOtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.updating = false;
		if (activity.pd != null) {
			activity.pd.dismiss();
		}
		String reply = (String) msg.obj;
		if ("-1".equals(reply) || reply.matches("[45]\\d\\d")) {
			Toast.makeText(activity, "亲，配置更新失败，请稍后再试。", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.getSharedPreferences("yuninfo", Context.MODE_PRIVATE).edit().putString("yunMail", activity.email).commit();
		activity.oldPinInput.setText("");
		activity.newPinInput.setText("");
		activity.newPinRepeatInput.setText("");
		Toast.makeText(activity, "亲，配置更新成功。", Toast.LENGTH_SHORT).show();
	}
}
