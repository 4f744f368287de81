/*
 * A full-screen, title-less activity whose only logic is the Back key. On Back it reads a "tag"
 * extra from its launching intent and uses it to choose which OTP display activity to open, then
 * finishes itself. All other keys go to the superclass handler.
 */
package otp.generic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import otp.extend.ui.YunShowotpActivity;
import otp.utils.Constant;
import otp.yb.AdapterAlipayActivity_new;
import otp.yb.BApp;
import otp.yb.ShowotpActivity;

public class MoreAlActivity extends BApp{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window changes are made before any content view is set, which Android requires for
		// requestWindowFeature.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	/**
	 * Holds the last tag seen in the intent extras. It stays null until an intent carrying "tag"
	 * is read, and a later read without that extra keeps the old value.
	 */
	private String tag = null;
	/*******************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************
	 * 键盘退出
	 *******************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){// 设置按键监听，由按键Back结束当前Activity
		boolean isKillProcess=true;
        // The extras are read again on every key press, not once in onCreate.
        Bundle bundle = getIntent().getExtras(); 
	    if (bundle != null) {  
	        String tipstr = bundle.getString("tag"); 
	        if(tipstr != null){
	        	tag = tipstr;
	        }
	    }	
		if(keyCode == KeyEvent.KEYCODE_BACK){
	    	// For the Alipay-adapter tag, ShowotpActivity is reopened with its own tag extra
	    	// replaced. The finish call then takes this screen off the back stack.
	    	if(AdapterAlipayActivity_new.tag.equals(tag)){
	        	Intent intent = new Intent();
				intent.setClass(MoreAlActivity.this, ShowotpActivity.class);
	        	Bundle bundle2 = new Bundle();
	        	bundle2.putString("tag", "");
	        	intent.putExtras(bundle2);
	        	startActivity(intent);
	        	finish();
	        }else if(Constant.alipay.equals(tag)){
	        	Intent intent = new Intent();
				intent.setClass(MoreAlActivity.this, ShowotpActivity.class);
	        	Bundle bundle2 = new Bundle();
	        	bundle2.putString("tag", "alipay");
	        	intent.putExtras(bundle2);
	        	startActivity(intent);
	        	finish();
	        }else if("renren".equals(tag)){
	        	Intent intent = new Intent();
				intent.setClass(MoreAlActivity.this, RrShowotpActivity.class);
	        	startActivity(intent);
	        	finish();
	        }else if("".equals(tag)){
	        	Intent intent = new Intent();
				intent.setClass(MoreAlActivity.this, LtdqShowotpActivity.class);
	        	startActivity(intent);
	        	finish();
	        }else if("".equals(tag)){
	        	Intent intent = new Intent();
				intent.setClass(MoreAlActivity.this, YunShowotpActivity.class);
	        	startActivity(intent);
	        	finish();
	        }
	    	// Back is reported as handled even when no branch matched and nothing was started; in
	    	// that case finish is not called, so the activity stays open.
	    	isKillProcess= true;
	    }else{
	    	isKillProcess = super.onKeyDown(keyCode, event);
	    }
		return isKillProcess;
	}
}
