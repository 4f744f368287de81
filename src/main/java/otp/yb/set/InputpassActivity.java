/*
 * Gates entry behind a startup password. On click, the input is lowercased, hashed with MD5Util
 * and compared with "init_pwd" in the "yuninfo" preferences; a match calls turn() and finishes. A
 * "forgot password" link appears only when "yunMail" is stored, and it opens ResetpassActivity for
 * a result. A RESULT_OK result from that screen also calls turn() and finishes.
 */
package otp.yb.set;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.quamero.util.alg.MD5Util;

import com.garrarix.dkey.util.CheckNet;
import com.umeng.analytics.MobclickAgent;

import otp.yb.BApp;

import ralrinia.baoling.R;

public class InputpassActivity extends BApp {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.otp_inpass);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		final EditText otp_inpass_ed1=(EditText)findViewById(R.id.otp_inpass_ed1);
		Button otp_inpass_btn=(Button)findViewById(R.id.otp_inpass_btn);
		otp_inpass_btn.setBackgroundDrawable(newSelector(InputpassActivity.this, R.drawable.otp_bp_buybtn0, R.drawable.otp_bp_buybtn1, -1, -1));
		otp_inpass_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sp = getSharedPreferences("yuninfo", Context.MODE_PRIVATE);
				String init_pwd2 = sp.getString("init_pwd", "");
				MD5Util md5util = new MD5Util();
				String indexpsd = otp_inpass_ed1.getText().toString() ;
				// The input is lowercased before hashing, so case is ignored: "Abc" and "abc" give
				// the same hash.
				String md5indexpsdx = md5util.getMD5ofStr(indexpsd.toLowerCase()) ;					
				if(init_pwd2.equals(md5indexpsdx)){
					turn();
					InputpassActivity.this.finish();
					MobclickAgent.onEvent(InputpassActivity.this, "setupPassword");
				}else{
					// This branch runs only when the hash did not match; blank input gets a prompt
					// to enter the password rather than the wrong-password message.
					if(indexpsd==null||"".equals(indexpsd)){
						Toast.makeText(InputpassActivity.this, "请输入启动密码", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(InputpassActivity.this, "密码输入错误，请重新输入", Toast.LENGTH_SHORT).show();
						// After a wrong password the field is cleared for the next attempt.
						otp_inpass_ed1.setText("");
					}
				}
			}
		});
		
		TextView otp_inpass_fgt_tv=(TextView)findViewById(R.id.otp_inpass_fgt_tv);
		SharedPreferences sharedPreferences = getSharedPreferences("yuninfo", Context.MODE_PRIVATE);
		String yunMail = sharedPreferences.getString("yunMail", "");
		// Without a stored mail address the link is made invisible and has no click listener.
		if(yunMail==null||"".equals(yunMail)){
			otp_inpass_fgt_tv.setVisibility(View.INVISIBLE);
		}else{
			otp_inpass_fgt_tv.setText(Html.fromHtml("<u>忘记密码？</u>"));
			otp_inpass_fgt_tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!CheckNet.hasInternet(InputpassActivity.this)){
						Toast.makeText(InputpassActivity.this, "联网失败，请检查手机网络", Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent();
						intent.setClass(InputpassActivity.this, ResetpassActivity.class);
						// Request code 1 is the only code onActivityResult acts on.
						startActivityForResult(intent,1);
						MobclickAgent.onEvent(InputpassActivity.this, "clickFindPw");
					}
				}
			});
		}	

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		try{
			super.onActivityResult(requestCode, resultCode, data);
			// Any other request code or result leaves this screen open; exceptions here are
			// swallowed.
			if(requestCode== 1){
				if(resultCode==RESULT_OK){
					turn();
					InputpassActivity.this.finish();
				}
			}
		}catch(Exception e){
			
		}
	
	}
}
