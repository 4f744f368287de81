/*
 * Shows the static help layout without a title bar, keeps the soft keyboard hidden, and records a
 * "help" analytics event when created.
 */
package otp.yb.set;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import otp.yb.BApp;

import ralrinia.baoling.R;

public class OtpsetHelpActivity extends BApp {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.otpset_help);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		MobclickAgent.onEvent(this, "help");
	}

}
