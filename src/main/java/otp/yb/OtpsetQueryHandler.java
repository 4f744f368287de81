/*
 * Turns the insurance answer that OtpsetQueryThread left in activity.queryResult into
 * activity.queryStatus ("0" none, "1" dates found, "-1" failure) and activity.queryDetail. It then
 * closes the progress dialog and shows queryDetail in an alert. The thread must store queryResult
 * and queryName before it sends the message.
 */
package otp.yb;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Shows the insurance server's answer: "200" has no insurance, a JSON object its dates, anything
 * else is a busy server.
 */
class OtpsetQueryHandler extends Handler {

	private final OtpsetActivity activity;

	OtpsetQueryHandler(OtpsetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.pd != null) {
			activity.pd.dismiss();
		}
		// Writing "200".equals keeps a null result from throwing here. A null result, or any text
		// that is not a JSON object with both date keys, throws in the parse and ends as "-1".
		if ("200".equals(activity.queryResult)) {
			activity.queryStatus = "0";
			activity.queryDetail = "亲，" + activity.queryName + " 还没有保赔服务。";
		} else {
			try {
				JSONObject dates = new JSONObject(activity.queryResult);
				activity.queryStatus = "1";
				activity.queryDetail = activity.queryName + " 的保赔服务期：\n" + dates.getString("activeTime")
						+ " 至 " + dates.getString("expiredTime");
			} catch (Exception e) {
				activity.queryStatus = "-1";
				activity.queryDetail = "亲，服务器繁忙，请稍后再试！";
			}
		}
		new AlertDialog.Builder(activity).setTitle("提示").setMessage(activity.queryDetail)
				.setPositiveButton("确定", null).show();
	}
}
