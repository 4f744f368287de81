package otp.yb;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Answers of the update check (1 asked by hand, 2 automatic) and of the verifying mail (3 sent,
 * 4 not sent).
 */
class InitpwdMailHandler extends Handler {

	protected final InitpwdActivity activity;

	InitpwdMailHandler(InitpwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.pd != null) {
			activity.pd.dismiss();
		}
		switch (msg.what) {
		case 1:
			activity.mailSender.updateSoft(true);
			break;
		case 2:
			activity.mailSender.updateSoft(false);
			break;
		case 3:
			Toast.makeText(activity, "邮件发送成功，请查收。", Toast.LENGTH_LONG).show();
			break;
		case 4:
			Toast.makeText(activity, "邮件发送失败。请稍后再试。", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
