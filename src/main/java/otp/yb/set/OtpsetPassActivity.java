/*
 * Either sets the startup password or checks it, depending on the boolean intent extra
 * "validation". In set mode it requires two matching entries of 6 to 8 characters, lowercases the
 * entry, hashes it with MD5Util, stores it as "init_pwd" in "yuninfo" and clears any gesture lock.
 * In validation mode it shows one field, hashes the input the same way and compares it with the
 * stored value; on a match it opens OtpsetPassnvActivity. Each success path finishes this
 * activity.
 */
package otp.yb.set;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.quamero.util.alg.MD5Util;

import com.umeng.analytics.MobclickAgent;

import otp.yb.BApp;

import ralrinia.baoling.R;

/**
 * <p>设置密码
 */
public class OtpsetPassActivity extends BApp {
	/**
	 * Stays false unless the launching intent carries "validation" set to true.
	 */
	private boolean validation = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.otpset_pass);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		TextView otp_set_pass_tv1 = (TextView) this.findViewById(R.id.otp_set_pass_tv1);
		final EditText otp_set_pass_ed1 = (EditText) this.findViewById(R.id.otp_set_pass_ed1);
		final EditText otp_set_pass_ed2 = (EditText) this.findViewById(R.id.otp_set_pass_ed2);
		Button otp_set_pass_btn2 = (Button) this.findViewById(R.id.otp_set_pass_btn2);
		otp_set_pass_btn2.setBackgroundDrawable(newSelector(this, R.drawable.otp_btn_blue0, R.drawable.otp_btn_blue1, -1, -1));
		
		// With no extras, getExtras() returns null and the resulting exception is swallowed,
		// leaving set mode.
		try {
			validation = this.getIntent().getExtras().getBoolean("validation");
		} catch (Exception e) {}
		// Validation mode hides the confirmation field and retitles the prompt.
		if(validation) {
			otp_set_pass_tv1.setText("输入您的启动密码");
			otp_set_pass_ed2.setVisibility(View.GONE);
		}
		
		otp_set_pass_btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences preferences = OtpsetPassActivity.this.getSharedPreferences("yuninfo", Context.MODE_PRIVATE);
				
				if(!validation) {
					String ed1_str = otp_set_pass_ed1.getText().toString().trim();
					String ed2_str = otp_set_pass_ed2.getText().toString().trim();
					if(ed1_str==null || "".equals(ed1_str)) { // 如果输入为空
						Toast.makeText(OtpsetPassActivity.this, "请输入密码。", Toast.LENGTH_SHORT).show();
						otp_set_pass_ed1.requestFocus();
					} else if(ed2_str==null || "".equals(ed2_str)) { // 如果输入为空
						Toast.makeText(OtpsetPassActivity.this, "请输入密码。", Toast.LENGTH_SHORT).show();
						otp_set_pass_ed2.requestFocus();
					} else if(ed1_str.length()<6 || ed1_str.length()>8) { // 如果长度不对
						Toast.makeText(OtpsetPassActivity.this, "密码为6-8位字符。", Toast.LENGTH_SHORT).show();
						otp_set_pass_ed1.requestFocus();
					} else if(ed2_str.length()<6 || ed2_str.length()>8) { // 如果长度不对
						Toast.makeText(OtpsetPassActivity.this, "密码为6-8位字符。", Toast.LENGTH_SHORT).show();
						otp_set_pass_ed2.requestFocus();
					} else {
						// Both entries are compared before lowercasing, so "Abc123" and "abc123"
						// are rejected as different.
						if(!ed1_str.equals(ed2_str)){
							Toast.makeText(OtpsetPassActivity.this, "两次输入不一致，请重新输入。", Toast.LENGTH_SHORT).show();
						} else {
							SharedPreferences.Editor editor = preferences.edit();
							MD5Util md5util = new MD5Util();
							// Lowercasing before hashing makes "Abc123" and "abc123" store the
							// same hash. The validation branch lowercases too, so the two branches
							// must keep the same transformation or stored passwords stop matching.
							String new2x = ed1_str.toLowerCase();
							String md5init_pwd = md5util.getMD5ofStr(new2x);
							editor.putString("init_pwd", md5init_pwd);
							editor.commit();
							Toast.makeText(OtpsetPassActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
							
							// Setting a password clears any gesture lock, so the two protections
							// are not both active.
							LockPatternUtils lockPatternUtils = new LockPatternUtils(OtpsetPassActivity.this);
							lockPatternUtils.clearLock();
							
							OtpsetPassActivity.this.finish();
							MobclickAgent.onEvent(OtpsetPassActivity.this, "confirmPassword");	// 确认密码
						}
					}
				} else {
					String ed1_str = otp_set_pass_ed1.getText().toString().trim();
					if(ed1_str==null || "".equals(ed1_str)) { // 如果输入为空
						Toast.makeText(OtpsetPassActivity.this, "请输入密码。", Toast.LENGTH_SHORT).show();
						otp_set_pass_ed1.requestFocus();
					} else {
						// The empty default applies when no password has been stored.
						String init_pwd2 = preferences.getString("init_pwd", "");
						MD5Util md5util = new MD5Util();
						String oldx = ed1_str.toLowerCase();
						String md5oldx = md5util.getMD5ofStr(oldx);
						if(!md5oldx.equals(init_pwd2)) {
							Toast.makeText(OtpsetPassActivity.this, "密码输入有误，请重新输入。", Toast.LENGTH_SHORT).show();
							otp_set_pass_ed1.requestFocus();
						} else {
							// The protection-choice screen is reachable here only after the stored
							// password has been matched.
							Intent intent = new Intent();
							intent.setClass(OtpsetPassActivity.this, OtpsetPassnvActivity.class);
							OtpsetPassActivity.this.startActivity(intent);
							
							OtpsetPassActivity.this.finish();
							MobclickAgent.onEvent(OtpsetPassActivity.this, "setupPassword");
						}
					}
				}
				
			}
		});
		
	}
	
}
