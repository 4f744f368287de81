package otp.yb;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.quamero.util.alg.MD5Util;

/**
 * The start password typed in the dialog: the right one (or none set yet) opens the password's
 * fields, a wrong one is cleared.
 */
class InitpwdDialogConfirmListener implements View.OnClickListener {

	private final InitpwdActivity activity;
	private final EditText input;
	private final AlertDialog dialog;

	InitpwdDialogConfirmListener(InitpwdActivity activity, EditText input, AlertDialog dialog) {
		this.activity = activity;
		this.input = input;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String stored = activity.getSharedPreferences("yuninfo", Context.MODE_PRIVATE).getString("init_pwd", "");
		String typed = new MD5Util().getMD5ofStr(input.getText().toString().toLowerCase());
		if ("".equals(stored) || stored.equals(typed)) {
			dialog.dismiss();
			activity.pwdLayout.setVisibility(View.VISIBLE);
			activity.confirmLayout.setVisibility(View.VISIBLE);
		} else {
			input.setText("");
			Toast.makeText(activity, "启动密码不正确。", Toast.LENGTH_SHORT).show();
		}
	}
}
