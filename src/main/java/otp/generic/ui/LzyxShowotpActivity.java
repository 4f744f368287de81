/*
 * Displays a time-based one-time code for the lzyx entry, or only an initialization button when
 * the entry is not active. When active, onCreate reads the seed and serial number through
 * SuperDKeyUtils, and genOtp hands them with the stored time offset to DKeyService. The TimerTask
 * from getTimerTask posts to textHandle to regenerate the code and to progressHandle to advance
 * the progress bar.
 */
package otp.generic.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarix.dkey.DkBase;
import com.taobao.parmirs.dkey.service.DKeyService;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import otp.generic.utils.BaseApp;
import otp.generic.utils.Constant;
import otp.generic.utils.SuperDKeyUtils;

import ralrinia.baoling.R;

public class LzyxShowotpActivity extends BaseApp {

	public static final String appname="lzyx";
	public static final String sys_spid="ourgame";
	

	DkBase dkBase;//控件类
	private String seed;
	private String sn;
	/**
	 * Seconds elapsed in the current 60-second window; shared between the timer thread and
	 * progressHandle.
	 */
	private int myProgress=59;//进度条
	/**
	 * Seconds remaining until the next code, decremented once per tick.
	 */
	private int otptime=0;//口令更新时间
	protected TimerTask task;//在getTimerTask中创建
	/**
	 * 定时器，周期更新动态口令和进度条及口令剩余更新时间
	 */
	Timer timer=new Timer();
	
	/**
	 *  安全控件口令生成对象
	 */
	DKeyService dkeyService = new DKeyService();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must precede setContentView, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.lzyx_showotp);// 设置界面

		otp_ty_rl_info_sdin =(RelativeLayout) findViewById(R.id.otp_ty_rl_info_sdin);
		otp_ty_buttinit=(Button) findViewById(R.id.otp_ty_buttinit);
		Drawable btnbackground=this.newSelector(LzyxShowotpActivity.this, R.drawable.otp_bp_buybtn0, R.drawable.otp_bp_buybtn1,-1, -1);
		otp_ty_buttinit.setBackgroundDrawable(btnbackground);
		ty_tvinfo2=(TextView) findViewById(R.id.ty_tvinfo2);
		//判断是否激活
		isactive=isActive(Constant.tongyong, appname);
		// Without activation seed and sn remain null, so the code area is hidden and only
		// initialization is possible.
		if(!isactive){//条目没激活，则显示初始化页面
			otp_ty_rl_info_sdin.setVisibility(View.GONE);
			otp_ty_buttinit.setVisibility(View.VISIBLE);
			otp_ty_buttinit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LzyxShowotpActivity.this.goInit(sys_spid, appname);//初始化
				}
			});
		}else{
			dkBase = SuperDKeyUtils.get(LzyxShowotpActivity.this, appname);
			seed = String.valueOf(dkBase.getSeed());
			sn = dkBase.getSn();
			otp_ty_buttinit.setVisibility(View.GONE);
		
			this.initBottomInfo("", sn, appname);//底部信息及序列号
			this.initYuYinBoBao();//初始化语音播报按钮
		}
		this.maxProgress1=60*1000f;
		this.initProgress();//初始化进度条
		this.initBottomMenu();//初始化底部菜单
		this.initLeftb();//左侧按钮初始化
	}

	@Override
	public void onRestart() {
		super.onRestart();
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (isactive) {
			
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(task!=null){
			// Stops updates while the activity is not visible; a cancelled TimerTask cannot be
			// reused, so getTimerTask creates a new one.
			task.cancel();
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(task!=null){
			task.cancel();
		}
		if(timer!=null){
			// A cancelled Timer cannot schedule anything again, so it is only cancelled on
			// destroy.
			timer.cancel();
		}
	}
	boolean isfirst=true;
	private Handler progressHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
				otp_circleProgressbar.setProgress(myProgress);
				myProgress++;
				otptime=otptime-1;
			}
    };
	protected TimerTask getTimerTask(){
		// Resetting isfirst makes each new task resync with the clock on its first run.
		isfirst=true;
		 task = new TimerTask() {
	            public void run() {
	            	// Example: with the offset-adjusted clock at 15 seconds past the minute, the
	            	// first run sets myProgress to 15 and otptime to 45; when ticks push
	            	// myProgress to 60, the next run regenerates the code and resets to 0 and 60.
	            	if(isfirst||myProgress>59){
	                textHandle.sendMessage(textHandle.obtainMessage());
	                if(isfirst){//重新打开初始化后进度条需要根据当前系统时间来设定
	                	 long timemillis=System.currentTimeMillis();
		                 long tdif=genTimeDif();
		                 long gentime=timemillis-tdif;
		                 Date newtime=new Date(gentime);
		                 int gettime=newtime.getSeconds();
		                 myProgress=gettime;
		                 otptime=60-gettime;
	                	isfirst=false;
	                }else{
	                	myProgress=0;
	                	otptime=60;
	                }
	            	}
	                try{
	                // Posting errors are ignored so the timer thread keeps going.
	                progressHandle.sendMessage(progressHandle.obtainMessage());
	                }catch(Throwable t){}
	                
	                
	            }
	        };
	        return task;
	}
	/**
	 * 接受消息更新口令
	 */
	private Handler textHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
			// Executed on the main thread so showOtp may touch views; exceptions are dropped.
			dkey=genOtp();
			showOtp(dkey);
			} catch (Exception e) {
			}
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected String genOtp() {
		// If generateCode throws, an empty code is returned instead.
		String result="";
		try {
			 // Same offset as the progress counters, so code changes line up with the bar.
			 result = dkeyService.generateCode(seed, 0L, sn,this.genTimeDif());
		} catch (Exception e) {//控件内部容错
		}
		return result;
	}
	@Override
	protected long genTimeDif(){
		return SuperDKeyUtils.getTimeDif(this, appname);
	}
}
