/*
 * Lets the user change, remove or set the stored start password through PassUtil, with the action
 * fixed by the mode read once at creation. initViews shows either the old-password field or the
 * new and confirmation pair, and doneByKey dispatches on mode and awaitingOldPassword. Changing
 * takes two passes through doneByKey: the first verifies the old password and swaps the layouts,
 * and the second validates and saves the new one via savePassword.
 */
package otp.yb;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import otp.utils.PassUtil;

import ralrinia.baoling.R;

public class PassipActivity extends BaseApp {
	private LinearLayout oldPasswordLayout;

	private LinearLayout newPasswordLayout;

	private LinearLayout confirmLayout;

	private Button confirmButton;

	private EditText oldPassword;

	private EditText newPassword;

	private EditText confirmPassword;

	private PassUtil store;

	// 0 = change password, 1 = cancel password, 2 = enable password
	private int mode;

	/**
	 * Stays true unless mode is 0 and the old password has been verified; doneByKey reads it to
	 * tell the change flow's second step from enabling.
	 */
	boolean awaitingOldPassword = true;

	/**
	 * Checks run in order and stop at the first failure, so each press shows one prompt: empty
	 * fields, then lengths under 6, then a mismatch. For example, new "abc123" with confirmation
	 * "abc12" fails on length, not on mismatch.
	 */
	private void savePassword(boolean changing) {
		boolean valid = true;
		String newPwd = newPassword.getText().toString();
		String confirmPwd = confirmPassword.getText().toString();

		if ("".equals(newPwd) || "".equals(confirmPwd)) {
			if ("".equals(newPwd))
				newPassword.requestFocus();
			else
				confirmPassword.requestFocus();
			obtAddoPrompt("提示", android.R.drawable.ic_dialog_info, "请输入密码。").show();
			valid = false;
		} else if (newPwd.length() < 6 || confirmPwd.length() < 6) {
			if (newPwd.length() < 6)
				newPassword.requestFocus();
			else
				confirmPassword.requestFocus();
			obtAddoPrompt("提示", android.R.drawable.ic_dialog_info, "密码应该在6-16个字符内。").show();
			valid = false;
		} else if (!newPwd.equals(confirmPwd)) {
			obtAddoPrompt("提示", android.R.drawable.ic_dialog_info, "两次输入的密码不一致。").show();
			valid = false;
		}

		if (valid) {
			String message;
			if (changing)
				message = "修改密码成功。";
			else
				message = "成功开启手机密令启动密码。";
			store.save("pvalue", newPwd, true);
			new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
					.setPositiveButton("确定", new PasswordSavedDialogListener(this)).show();
		}
	}

	/**
	 * Returns true only when the text passes store.verify; an empty entry gets a prompt without a
	 * verify call, and a wrong one also clears the field.
	 */
	private boolean checkOldPassword(String password) {
		boolean result = false;
		if ("".equals(password)) {
			obtAddoPrompt("提示", android.R.drawable.ic_dialog_info, "请输入密码。").show();
		} else if (!store.verify(password)) {
			obtAddoPrompt("提示", android.R.drawable.ic_dialog_info, "密码校验错误。").show();
			oldPassword.setText("");
		} else {
			result = true;
		}
		return result;
	}

	@Override
	protected final void doneByKey() {
		// Any mode other than 0, 1 or 2 matches no branch while the flag is true, so the action
		// then does nothing.
		if ((mode == 0) && (awaitingOldPassword)) {
			if (checkOldPassword(oldPassword.getText().toString())) {
				awaitingOldPassword = false;
				oldPasswordLayout.setVisibility(View.GONE);
				newPasswordLayout.setVisibility(View.VISIBLE);
				confirmLayout.setVisibility(View.VISIBLE);
				newPassword.requestFocus();
				confirmButton.setText("确 定");
				confirmButton.setOnClickListener(new ConfirmChangeClickListener(this));
			}

		} else if (mode == 1) {
			if (checkOldPassword(oldPassword.getText().toString())) {
				store.remove();
				new AlertDialog.Builder(this).setTitle("提示")
						.setMessage("取消密码成功。").setPositiveButton("确定",
								new PasswordClearedDialogListener(this)).show();
			}
		} else if ((mode == 2) || (!awaitingOldPassword)) {
			// Reached in mode 2 and in mode 0 after verification; mode 2 never clears the flag, so
			// it saves with the enabling message, while mode 0 saves with the change message.
			if (!awaitingOldPassword)
				savePassword(true);
			else
				savePassword(false);
			return;
		}
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	/**
	 * Extra "mode" (int) picks the fields: the old password for change and cancel, the new one and
	 * its confirmation to enable.
	 */
	private void initViews() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passip);
		// A missing extra defaults to 0, the change flow.
		mode = getIntent().getIntExtra("mode", 0);
		store = new PassUtil(this);
		oldPasswordLayout = (LinearLayout) findViewById(R.id.passip_ll_old);
		newPasswordLayout = (LinearLayout) findViewById(R.id.passip_ll_new);
		confirmLayout = (LinearLayout) findViewById(R.id.passip_ll_confirm);
		oldPassword = (EditText) findViewById(R.id.passip_et_old);
		newPassword = (EditText) findViewById(R.id.passip_et_new);
		confirmPassword = (EditText) findViewById(R.id.passip_et_confirm);
		confirmButton = (Button) findViewById(R.id.passip_btn);
		oldPasswordLayout.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
		newPasswordLayout.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
		confirmLayout.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
		confirmButton.setText(mode == 0 ? "下一步" : "确 定");
		confirmButton.setOnClickListener(new ConfirmChangeClickListener(this));
		// Only the old and confirmation fields get the shared onKey listener, the last field of
		// each layout.
		oldPassword.setOnKeyListener(onKey);
		confirmPassword.setOnKeyListener(onKey);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back finishes the screen directly, so no stored password changes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
