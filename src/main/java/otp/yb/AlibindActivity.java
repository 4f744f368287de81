/*
 * Screen where the user enters a Taobao member name to bind an Alipay account. The next button
 * checks the network, then hands the trimmed name, the button and the caller tag from the launch
 * extras to Initzhi_new for a check before binding. The same tag decides where the back key leads.
 * On creation the screen also reports an analytics event, chosen by a stored first-use flag.
 */
package otp.yb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garrarix.dkey.util.CheckNet;
import com.umeng.analytics.MobclickAgent;

import otp.help.alixpay.Initzhi_new;

import ralrinia.baoling.R;

public class AlibindActivity extends BApp {
	private TextView otp_alibind_next_tv;
	private EditText alibind_edac;
	/**
	 * Caller tag from the "from" extra, null when launched without extras; it is passed to
	 * Initzhi_new and checked on back.
	 */
	private String from;
	private String accountStr = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alibind);
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null) {
			from = bundle.getString("from");
		}
		
		alibind_edac = (EditText)findViewById(R.id.alibind_edac);
		otp_alibind_next_tv = (TextView)findViewById(R.id.otp_alibind_next_tv);
		otp_alibind_next_tv.setBackgroundDrawable(newSelector(this, R.drawable.otp_bp_buybtn0, 
				R.drawable.otp_bp_buybtn1, -1, -1));
		otp_alibind_next_tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				affirm(arg0);
			}
		});
		alibind_edac.setOnKeyListener(onKey);
		
		TextView alibind_txhelp1 = (TextView)findViewById(R.id.alibind_txhelp1);
		TextView alibind_txhelp2 = (TextView)findViewById(R.id.alibind_txhelp2);
		TextView alibind_txhelp3 = (TextView)findViewById(R.id.alibind_txhelp3);
		TextView alibind_txhelp4 = (TextView)findViewById(R.id.alibind_txhelp4);
		alibind_txhelp1.setText("1、 请输入淘宝会员名，并确定此会员名已经绑定了支付宝账号");
		alibind_txhelp2.setText("2、 确认您的支付宝账号已经绑定了此手机");
		alibind_txhelp3.setText("3、 为了安全，需要您安装支付宝安全支付服务，使用期间只会产生一条短信通信费");
		alibind_txhelp4.setText("4、 亲，手机密令包含支付宝手机宝令的功能");
		
		// The "guide" preference firstInMeOrder defaults to true and is only read here, so a
		// missing key counts as a first visit and logs firstBindAlibaba instead of enterScene.
		SharedPreferences sp = this.getSharedPreferences("guide", Context.MODE_PRIVATE);
		boolean firstInMeOrder = sp.getBoolean("firstInMeOrder", true);
		if(firstInMeOrder) {
			MobclickAgent.onEvent(this, "firstBindAlibaba");
		} else {
			MobclickAgent.onEvent(this, "enterScene", "alipay");
		}
	}
	
	/**
	 * The network is checked first so no bind attempt starts offline, and the toast is the only
	 * feedback.
	 */
	private void affirm(View v) {
		if(!CheckNet.hasInternet(this))
			Toast.makeText(this, "亲，联网失败，请检查手机网络", Toast.LENGTH_SHORT).show();
		else 
			doneByKey();
	}
	
	@Override
	protected void doneByKey() {
		try {
			// Trimmed so whitespace-only input counts as empty, and an empty name stops with a
			// toast before Initzhi_new is built. Exceptions anywhere here are swallowed with no
			// feedback.
			accountStr = alibind_edac.getText().toString().trim();
			if(accountStr.length()==0) {
				Toast.makeText(this, "亲，请输入您的淘宝会员名", Toast.LENGTH_SHORT).show();
			} else {
				Initzhi_new initzhi = new Initzhi_new(this, 
						accountStr, otp_alibind_next_tv, from);
				initzhi.checkBeforeBind();
			}
		} catch (Exception e1) {
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The usersMger and firstGuide callers just finish, returning to the previous screen; any
		// other or null tag brings the index screen to the front before finishing. The back key is
		// consumed in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(from!=null && "usersMger".equals(from)) {
				finish();
			} else if(from!=null && "firstGuide".equals(from)) {
				finish();
			} else {
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(this, IndexActivity_new.class);
				this.startActivity(intent);
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private void setExplain() {}
	
}
