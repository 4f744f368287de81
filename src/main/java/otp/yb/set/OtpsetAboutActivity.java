/*
 * About screen with two tappable rows. The first row opens the help screen. The second opens
 * GuideActivity with an "initpwd" extra. Each row gets a pressed-state selector background and a
 * MyOnTouchListener bound to that row's arrow image. Opening the screen records an "about"
 * analytics event.
 */
package otp.yb.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

import otp.yb.BApp;
import otp.yb.GuideActivity;

import ralrinia.baoling.R;

public class OtpsetAboutActivity extends BApp {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.otpset_about);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		RelativeLayout otp_set_about_rl1 = (RelativeLayout) findViewById(R.id.otp_set_about_rl1);
		RelativeLayout otp_set_about_rl2 = (RelativeLayout) findViewById(R.id.otp_set_about_rl2);
		ImageView otp_set_about_iv_jt1 = (ImageView) findViewById(R.id.otp_set_about_iv_jt1);
		ImageView otp_set_about_iv_jt2 = (ImageView) findViewById(R.id.otp_set_about_iv_jt2);

		// The row is transparent normally and uses the otp_set_click colour while pressed.
		otp_set_about_rl1.setBackgroundDrawable(newSelector(OtpsetAboutActivity.this, android.R.color.transparent, R.color.otp_set_click, -1, -1));
		// The touch listener gets this row's arrow image, so each row acts only on its own arrow.
		otp_set_about_rl1.setOnTouchListener(new MyOnTouchListener(otp_set_about_iv_jt1));
		otp_set_about_rl1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(OtpsetAboutActivity.this, OtpsetHelpActivity.class);
				startActivity(intent);
			}
		});
		
		otp_set_about_rl2.setBackgroundDrawable(newSelector(OtpsetAboutActivity.this, android.R.color.transparent, R.color.otp_set_click, -1, -1));
		otp_set_about_rl2.setOnTouchListener(new MyOnTouchListener(otp_set_about_iv_jt2));
		otp_set_about_rl2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// GuideActivity receives the key "initpwd", whose value is the same string.
				bundle.putString("initpwd", "initpwd");
				intent.putExtras(bundle);
				intent.setClass(OtpsetAboutActivity.this, GuideActivity.class);
				startActivity(intent);
				
			}
		});
		
		MobclickAgent.onEvent(this, "about");
	}

}
