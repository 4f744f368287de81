/*
 * Entry screen. It records insurance that is about to expire, subscribes to push by the serials of
 * all stored keys, and then picks the next screen. A saved gesture goes to gesture validation, a
 * start password goes to the password screen, and with neither it calls turn. It finishes itself
 * on every path.
 */
package otp.yb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.garrarix.dkey.DkBase;

import java.util.List;

import otp.bp.InitBPTime;
import otp.extend.push.client.PushService;
import otp.extend.push.util.ServiceAdapter;
import otp.generic.utils.SuperDKeyUtils;
import otp.yb.set.InputpassActivity;
import otp.yb.set.LockPatternUtils;
import otp.yb.set.OtpsetGestureActivity;

import ralrinia.baoling.R;

/**
 * 启动页：记录即将到期的保赔服务，订阅推送；有手势密码先验证手势，有启动密码先输入密码，否则直接进入
 */
public class StartActivity extends BApp {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.start);
		InitBPTime.orgbpExpired(this);
		startPush();

		String init_pwd = getSharedPreferences("yuninfo", Context.MODE_PRIVATE).getString("init_pwd", "");
		Intent intent = new Intent();
		// The gesture check comes before the password check. An empty string from
		// getLockPaternString means no gesture file exists.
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
		// finish runs on every branch, so the start page never stays under the screen it opened.
		finish();
	}

	/**
	 * 有已开通的场景时，以各场景密令的序列号订阅推送
	 */
	private void startPush() {
		List<DkBase> dks = SuperDKeyUtils.queryDKeys(this);
		// With no stored keys, no push service is started at all.
		if (dks.size() > 0) {
			String[] keys = new String[dks.size()];
			for (int i = 0; i < keys.length; i++) {
				keys[i] = dks.get(i).getSn();
			}
			ServiceAdapter<PushService> push = new ServiceAdapter<PushService>(this, PushService.class);
			// The serials go to the push service as a String array under the extra "id".
			push.getExtras().putStringArray("id", keys);
			push.start();
		}
	}
}
