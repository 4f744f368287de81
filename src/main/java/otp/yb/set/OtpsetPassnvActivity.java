/*
 * Offers three startup protections: none, a password, or a touch gesture. Each row gets a
 * pressed-state background and a MyOnTouchListener built with that row's arrow image. The password
 * row opens OtpsetPassActivity and the gesture row opens OtpsetGestureActivity, each finishing
 * this screen. The "none" row reads "init_pwd" from "yuninfo" and the stored gesture string. If
 * both are empty it just finishes; otherwise it asks for confirmation and then clears whichever
 * protections are set.
 */
package otp.yb.set;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

import otp.yb.BApp;

import ralrinia.baoling.R;

/**
 * Activity 安全设置(选择启动保护-启动密码or触摸手势)
 */
public class OtpsetPassnvActivity extends BApp {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.otpset_passnv);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		RelativeLayout otp_set_passnv_rl3 = (RelativeLayout) this.findViewById(R.id.otp_set_passnv_rl3); // 设置触摸手势
		RelativeLayout otp_set_passnv_rl2 = (RelativeLayout) this.findViewById(R.id.otp_set_passnv_rl2); // 设置启动密码
		RelativeLayout otp_set_passnv_rl1 = (RelativeLayout) this.findViewById(R.id.otp_set_passnv_rl1); // 不设置
		
		// 箭头图标
		final ImageView otp_set_passnv_iv_jt1 = (ImageView) this.findViewById(R.id.otp_set_passnv_iv_jt1);
		final ImageView otp_set_passnv_iv_jt2 = (ImageView) this.findViewById(R.id.otp_set_passnv_iv_jt2);
		final ImageView otp_set_passnv_iv_jt3 = (ImageView) this.findViewById(R.id.otp_set_passnv_iv_jt3);
		// 不设置保护
		otp_set_passnv_rl1.setBackgroundDrawable(newSelector(this, android.R.color.transparent, R.color.otp_set_click, -1, -1));
		// The same touch listener type is attached to all three rows, each with its own arrow
		// image.
		otp_set_passnv_rl1.setOnTouchListener(new MyOnTouchListener(otp_set_passnv_iv_jt1));
		otp_set_passnv_rl1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final SharedPreferences preferences = OtpsetPassnvActivity.this.getSharedPreferences("yuninfo", Context.MODE_PRIVATE);
				
				// 判断启动密码是否设置过
				final String init_pwd = preferences.getString("init_pwd", "");
				// 判断触摸手势是否设置过
				final LockPatternUtils lockPatternUtils = new LockPatternUtils(OtpsetPassnvActivity.this);
				// An empty string from here is treated as no gesture being set, matching the ""
				// check on init_pwd below.
				final String gestureString = lockPatternUtils.getLockPaternString();
				
				// 如果密码和手势都未设置，直接返回
				if("".equals(init_pwd) && "".equals(gestureString)) { 
					OtpsetPassnvActivity.this.finish();
				} else {
					// The locals are final because the dialog callback reads them later, after
					// onClick has returned.
					Dialog alertDialog = new AlertDialog.Builder(OtpsetPassnvActivity.this)
						.setTitle("提示")
						.setMessage("确定要取消启动密码？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Each protection is cleared only if it is set, so confirming with
								// only a gesture leaves the password preference unchanged.
								if(!"".equals(init_pwd)) {
									SharedPreferences.Editor editor = preferences.edit();
									editor.putString("init_pwd", "");
									editor.commit();
								}
								if(!"".equals(gestureString)) {
									lockPatternUtils.clearLock();
								}
								
								// The screen closes only on confirm, while the negative button
								// just dismisses the dialog and keeps this screen open.
								OtpsetPassnvActivity.this.finish();
							}})				
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create();
					alertDialog.show();
				}
				
				// This event is logged on every click of the row, including when the dialog is
				// later cancelled.
				MobclickAgent.onEvent(OtpsetPassnvActivity.this, "selectPassword", "no set");	// 不设置保护
			}
		});
		
		// 设置启动密码
		otp_set_passnv_rl2.setBackgroundDrawable(newSelector(this, android.R.color.transparent, R.color.otp_set_click, -1, -1));
		otp_set_passnv_rl2.setOnTouchListener(new MyOnTouchListener(otp_set_passnv_iv_jt2));
		otp_set_passnv_rl2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(OtpsetPassnvActivity.this, OtpsetPassActivity.class);
				OtpsetPassnvActivity.this.startActivity(intent);
				
				// Finishing removes this screen from the back stack, so leaving the password
				// screen does not return here.
				OtpsetPassnvActivity.this.finish();
				MobclickAgent.onEvent(OtpsetPassnvActivity.this, "selectPassword", "set");	// 设置启动密码
			}
		});
		
		// 设置触摸手势
		otp_set_passnv_rl3.setBackgroundDrawable(newSelector(this, android.R.color.transparent, R.color.otp_set_click, -1, -1));
		otp_set_passnv_rl3.setOnTouchListener(new MyOnTouchListener(otp_set_passnv_iv_jt3));
		otp_set_passnv_rl3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(OtpsetPassnvActivity.this, OtpsetGestureActivity.class);
				OtpsetPassnvActivity.this.startActivity(intent);
				
				// As with the password row, this screen is finished once the gesture screen has
				// been started.
				OtpsetPassnvActivity.this.finish();
			}
		});
		
	}
	
	
}
