/*
 * Broadcast receiver that reports how an SMS sent through SmsSender.sendSms3 turned out. It first
 * closes the progress dialog it was given. For the send action it then shows an info dialog on the
 * stored activity: one text when the result code is RESULT_OK, and a shared failure text for every
 * other code. The delivery action does nothing. It is only called once registered for the action
 * strings defined in SmsSender.
 */
package otp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;

public class SMSReceiver extends BroadcastReceiver {
	Activity activity;
	ProgressDialog pd;

	public SMSReceiver(Activity activity, ProgressDialog pd) {
		this.activity = activity;
		this.pd = pd;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (pd != null) {
			pd.dismiss();
		}

		String actionName = intent.getAction();
		// getResultCode reads the code the platform set when it fired the send PendingIntent;
		// every non-OK code leads to the same message, so the separate cases differ only as
		// labels.
		int resultCode = getResultCode();

		if (actionName.equals(SmsSender.sendit)) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				getAlertDialog("提示", "亲，您将会收到一条短信，请按照短信中的提示操作");
				break;
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				getAlertDialog("提示", "亲，短信发送失败，请检查手机状态");
				break;
			case SmsManager.RESULT_ERROR_RADIO_OFF:
				getAlertDialog("提示", "亲，短信发送失败，请检查手机状态");
				break;
			case SmsManager.RESULT_ERROR_NULL_PDU:
				getAlertDialog("提示", "亲，短信发送失败，请检查手机状态");
				break;
			case SmsManager.RESULT_ERROR_NO_SERVICE:
				getAlertDialog("提示", "亲，短信发送失败，请检查手机状态");
				break;
			default:
				getAlertDialog("提示", "亲，短信发送失败，请检查手机状态");
				break;
			}
		} else if (actionName.equals(SmsSender.deliveryit)) {

		}
	}

	/**
	 * The dialog is built on the stored activity rather than the broadcast context because an
	 * AlertDialog needs an activity window; the OK listener is empty, so tapping it only closes
	 * the dialog.
	 */
	private void getAlertDialog(String t, String msg) {
		new AlertDialog.Builder(activity).setTitle(t)// 设置对话框的标题
				.setIcon(android.R.drawable.ic_dialog_info)// 设置信息图标
				.setMessage(msg)// 设置对话框的内容
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {// 设置确定按钮
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).show();
	}
}
