package otp.yb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import otp.bp.InitBPTime;
import otp.yb.set.InputpassActivity;
import otp.yb.set.LockPatternUtils;
import otp.yb.set.OtpsetGestureActivity;

import ralrinia.baoling.R;

/**
 * 启动页：记录即将到期的保赔服务；有手势密码先验证手势，有启动密码先输入密码，否则直接进入
 */
public class StartActivity extends BApp {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.start);
		InitBPTime.orgbpExpired(this);

		String init_pwd = getSharedPreferences("yuninfo", Context.MODE_PRIVATE).getString("init_pwd", "");
		Intent intent = new Intent();
		if (!"".equals(new LockPatternUtils(this).getLockPaternString())) {
			intent.setClass(this, OtpsetGestureActivity.class);
			intent.putExtra("validation", true);
			intent.putExtra("isfromStart", true);
			startActivity(intent);
		} else if (!"".equals(init_pwd)) {
			intent.setClass(this, InputpassActivity.class);
			startActivity(intent);
		} else {
			turn();
		}
		finish();
	}
}
