package otp.yb;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import otp.utils.PasswordStore;

public class PassloginActivity extends BaseApp {

	private EditText passwordInput;

	@Override
	protected final void onSubmit() {
		String password = passwordInput.getText().toString();

		if ("".equals(password)) {
			createAlert("提示", "请输入密码。").show();
		} else {
			PasswordStore store = new PasswordStore(this);
			// A wrong password empties the field, so the next attempt starts clean.
			if (!store.checkPassword(password)) {
				passwordInput.setText("");
				createAlert("提示", "密码校验错误。").show();
			} else {
				Intent intent = new Intent();
				intent.setClass(this, ShowotpActivity.class);
				startActivity(intent);
				// Finishing here drops the login screen, so Back from the OTP screen does not
				// return to it.
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
	}
}
