/*
 * Calibrates the clock against a server on open: onCreate reads the "appname" extra, resolves it
 * to a DkBase, shows a progress dialog and starts TimeThreadforTy. The thread calls OpenApi.time,
 * records the outcome in time_check and posts message 0 to myHandler. The handler runs on the main
 * thread, dismisses the dialog and shows a success or failure toast.
 */
package otp.openpf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrarix.dkey.DkBase;

import java.util.Map;

import otp.generic.utils.SuperDKeyUtils;
import otp.yb.BApp;

public class OtpsetActivity  extends BApp{
	
	private LinearLayout otpset_llmger;
	private TextView otpset_tvsn0;
	private TextView otpset_tvsninfo;
	
	private DkBase dkBase; 
	private String appname;
	
	private LinearLayout otpset_llhelp;
	private LinearLayout bp_llmenu;
	
	private TextView otpset_tvsn1;
	private TextView otpset_tvsn2;
	private LinearLayout otpset_lltime;
	
	/**
	 * Written only by the worker thread, and set true only when the reply's status is "0000"; a
	 * null reply or any other status leaves it false.
	 */
	boolean time_check = false;
    Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
        	if(pd != null)pd.dismiss();
            switch (msg.what) {
	            case 0:
	            	 if(time_check){
	            		 Toast.makeText(OtpsetActivity.this, "时间校准完毕。如果动态密码验证错误，请时间校准。", Toast.LENGTH_LONG).show();
	            		 // The screen closes only on success; after a failure it stays open.
	            		 finish();
	            	 }else{
	            		Toast.makeText(OtpsetActivity.this, "时间校准失败。系统繁忙吖，请稍后再试。", Toast.LENGTH_LONG).show();	 
		            }
	            break;
            }
            super.handleMessage(msg);
        }
    };
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        appname = getIntent().getStringExtra("appname");
        dkBase = SuperDKeyUtils.get(this, appname);
        initProgressDialog("正在时间校准，请稍候...");
        new TimeThreadforTy().start();
	}
	
	class TimeThreadforTy extends Thread {
		@SuppressWarnings("unchecked")
		public void run() {
			
			Map map_time = OpenApi.time(dkBase.getAppname(), "", dkBase.getImei());					
			if(map_time != null){
				String statuscode_t = (String) map_time.get("status");
				if("0000".equals(statuscode_t)){
					time_check = true;
				}
			}
            // Posted whether or not the call succeeded, so the handler's dismiss and toast follow
            // either outcome.
            Message msg = myHandler.obtainMessage();
            msg.what = 0;
            myHandler.sendMessage(msg);
		}
	}
	
}
