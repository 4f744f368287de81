/*
 * Shows the rolling one-time code for the "dgsec" account over a 60-second window, or a setup
 * button if the account is not set up. onCreate reads the seed and serial number from the stored
 * DkBase. getTimerTask builds the task whose ticks post to textHandle, which calls genOtp and
 * showOtp, and to progressHandle, which draws the ring and steps it by 1. The first tick aligns
 * the ring with the seconds of the offset-corrected clock. Later ticks make a new code once the
 * ring passes 59.
 */
package otp.generic.ui;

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

public class DGSecShowotpActivity extends BaseApp {

	public static final String sys_spid = "9990605";
	public static final String appname = "dgsec";
	protected TimerTask task;
	/**
	 * Ring position in seconds; the first tick replaces this start value.
	 */
	private int myProgress = 59; // 进程值
	private int otpTime = 0;
	Timer timer = new Timer();// 计时器
	DKeyService dkeyService = new DKeyService();
	boolean isFirst = true;
	DkBase dkBase;
	private String seed;
	private String sn;

	/**
	 * Draws first, then steps by 1, so one window goes from 0 to 59 before the value reaches 60.
	 */
	Handler progressHandle = new Handler() {
		public void handleMessage(Message msg) { // 进程处理
			otp_circleProgressbar.setProgress(myProgress);
			myProgress = myProgress + 1;// 前进的步长
			otpTime = otpTime - 1;
		}
	};
	/**
	 * 文字处理
	 */
	private Handler textHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			try {
				dkey = genOtp();
				showOtp(dkey);
			} catch (Exception e) {
			}
		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); // 调用父类的onCreate()方法
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// This must come before setContentView, which locks in window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dgsecshowotp);
		otp_ty_rl_info_sdin = (RelativeLayout) findViewById(R.id.otp_ty_rl_info_sdin);
		otp_ty_buttinit = (Button) findViewById(R.id.otp_ty_buttinit);
		otp_ty_buttinit.setBackgroundDrawable(newSelector(this,
				R.drawable.otp_bp_buybtn0, R.drawable.otp_bp_buybtn1, -1, -1));
		ty_tvinfo2 = (TextView) findViewById(R.id.ty_tvinfo2);
		isactive = isActive(Constant.tongyong, appname); // 是否初始化
		if (isactive == false) {
			otp_ty_rl_info_sdin.setVisibility(View.GONE);
			otp_ty_buttinit.setVisibility(View.VISIBLE);
			otp_ty_buttinit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					goInit(sys_spid, appname);
				}
			});
		} else {
			dkBase = SuperDKeyUtils.get(this, appname);
			// generateCode takes the seed as a String, so it is turned into one here.
			seed = String.valueOf(dkBase.getSeed());
			sn = dkBase.getSn();
			otp_ty_buttinit.setVisibility(View.GONE);
			initBottomInfo("", sn, appname);
			initYuYinBoBao();
		}
		maxProgress1 = 60000;
		initProgress();
		initBottomMenu();
		initLeftb();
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
		// 如果不取消的话,当前的.timer将一直执行下去
		if (task != null) {
			// Cancelled tasks can't be rescheduled, so getTimerTask always makes a new one.
			task.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 如果不取消的话,当前的.timer将一直执行下去
		if (task != null) {
			task.cancel();
		}
		if (timer != null) {
			// A cancelled Timer refuses new tasks, so this is only done in onDestroy.
			timer.cancel();// 终止计时器的任务安排
		}
	}

	/**
	 * 初始化handler中的线程，用来更新UI
	 */
	protected TimerTask getTimerTask() {
		// The next task's first tick resyncs instead of going on from the old position.
		isFirst = true;
		task = new TimerTask() {
			@Override
			public void run() {
				if (isFirst || myProgress > 59) {
					textHandle.sendMessage(textHandle.obtainMessage());
					if (isFirst) {
						long curT = System.currentTimeMillis()
								- genTimeDif();
						Date dt = new Date(curT);
						// Uses the seconds field of the device time minus the stored offset. At
						// second 45: myProgress = 45 and otpTime = 15. After fifteen steps the
						// ring reads 60, and the next tick makes a new code and resets to 0.
						int second = dt.getSeconds();
						myProgress = second;
						otpTime = 60 - second;
						isFirst = false;
					} else {
						// New window: the ring goes back to 0 with 60 seconds to count down.
						myProgress = 0;
						otpTime = 60;
					}
				}
				try {
					// 发送消息到handle中定义的方法
					progressHandle.sendMessage(progressHandle.obtainMessage());
				} catch (Throwable t) {
				}
			}
		};

		return task;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);  
    }
	
	
	/*
	 * 覆盖基类方法
	 */
	@Override
	protected String genOtp() {
		String result = "";
		try {
			// Counter argument 0, plus seed, serial number and offset; any exception leaves the
			// empty result.
			result = dkeyService.generateCode(seed, 0, sn, genTimeDif());
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	protected long genTimeDif() {
		// The offset for appname is shared by code generation and the resync in getTimerTask.
		return SuperDKeyUtils.getTimeDif(this, appname);
	}

}
