/*
 * Asks for the start password and, once PassUtil verifies it, opens ShowotpActivity and finishes
 * itself so back does not return to this prompt.
 */
package otp.yb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import otp.utils.PassUtil;

import ralrinia.baoling.R;

public class PassloginActivity extends BaseApp {

	private EditText passwordInput;

	@Override
	protected final void doneByKey() {
		String password = passwordInput.getText().toString();

		// An empty entry is rejected before any PassUtil is created.
		if ("".equals(password)) {
			obtAddoPrompt("提示", android.R.drawable.ic_dialog_info, "请输入密码。").show();
		} else {
			PassUtil store = new PassUtil(this);
			if (!store.verify(password)) {
				// A wrong password clears the field before the prompt shows, so the next try
				// starts empty.
				passwordInput.setText("");
				obtAddoPrompt("提示", android.R.drawable.ic_dialog_info, "密码校验错误。").show();
			} else {
				Intent intent = new Intent();
				intent.setClass(this, ShowotpActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
	}

	/**
	 * The start password's layout: its field, and its button that submits.
	 */
	private void initViews() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.otp_inpass);
		passwordInput = (EditText) findViewById(R.id.otp_inpass_ed1);
		passwordInput.setOnKeyListener(onKey);
		// The button calls doneByKey directly, the same method the field's onKey listener is
		// paired with.
		findViewById(R.id.otp_inpass_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doneByKey();
			}
		});
	}
}
