package otp.yb;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.Map;

/**
 * The calibration's result for this token (its scene, or "ali"); msg.obj is the map of results.
 */
class OtpsetRefreshHandler extends Handler {

	private final OtpsetActivity activity;

	OtpsetRefreshHandler(OtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.pd != null) {
			activity.pd.dismiss();
		}
		Map result = (Map) msg.obj;
		String key = activity.appName.startsWith("ali") ? AdapterAlipayActivity_new.tag : activity.appName;
		if (result != null && Boolean.TRUE.equals(result.get(key))) {
			Toast.makeText(activity, "时间校准完毕。", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, "时间校准失败。系统繁忙吖，请稍后再试。", Toast.LENGTH_LONG).show();
		}
	}
}
