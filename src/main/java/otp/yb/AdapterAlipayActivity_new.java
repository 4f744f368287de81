/*
 * Shows a one-time code for a token seed, with a countdown ring. onCreate goes back to the index
 * when the token is not active, and otherwise loads the seed. After that, the TimerTask built by
 * getTimerTask has progressHandle advance the ring and countdown on every tick, and has textHandle
 * generate and show a fresh code at the start of each period. The fields myProgress, otptime and
 * isfirst are shared by the task and both handlers.
 */
package otp.yb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garrarix.dkey.DkBase;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import otp.bp.BPmaterialAcvitity1;
import otp.bp.InitBPTime;
import otp.utils.AdapterAlipayUtil;
import otp.utils.Constant;

import ralrinia.baoling.R;

/**
 * 阿里巴巴动态口
 */
public class AdapterAlipayActivity_new extends BaseApp {

	/**
	 * Ring position: 0 to 58 in steps of 2 for Alipay seeds, 0 to 59 in steps of 1 otherwise, so
	 * either way it spans one period.
	 */
	protected int myProgress = 0;
	protected int maxProgress = 0;
	/**
	 * Seconds left in the current code period, lowered by one on each tick.
	 */
	protected int otptime = 0;
	protected Timer timer = new Timer();
	protected TimerTask task;

	protected DkBase dkBase;
	protected boolean isfirst = true;
	protected boolean isalipay = true;

	public static String tag = "ali";

	/** The cloud token's scene, whose key YunShowotpActivity keeps. */
	public static String ACCOUNT_TAG = "yun";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON,LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮

		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题栏
		setContentView(R.layout.showotp_new);

		isactive = AdapterAlipayUtil.isActive(this, tag);
		if (!isactive) {
			// An inactive token clears the saved lastAuthPage in the "guide" preferences before
			// going back to the index.
			SharedPreferences lastAuth = getSharedPreferences("guide",Context.MODE_PRIVATE);
			Editor edit = lastAuth.edit();
			edit.putString("lastAuthPage", "");
			edit.commit();
			this.exitToIndex();
		} else {
			initDkbase();
		}

		otp_bp_btn = (Button) this.findViewById(R.id.otp_bp_btn);
		otp_bp_btn1 = (Button) this.findViewById(R.id.otp_bp_btn1);
		otp_bp_btn.setBackgroundDrawable(newSelector(this,R.drawable.otp_bp_buybtn0, R.drawable.otp_bp_buybtn1,-1, -1));
		otp_bp_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				view.setClickable(false);
				Intent intent = new Intent();
				intent.setClass(AdapterAlipayActivity_new.this,BPmaterialAcvitity1.class);
				startActivity(intent);
				view.setClickable(true);
				MobclickAgent.onEvent(AdapterAlipayActivity_new.this,"clickBuyInsurance", "alipay");
			}
		});

		/************************* 初始化语音保镖 *************************/
		initYuYinBoBao();

		/************************* 初始化下方导航条 *************************/
		initBottomMenu();

		/************************* 初始化左边导航条 *************************/
		initLeftb();

		//添加动态口账号点击跳入绑定账号界面
		LinearLayout otp_acc_ll = (LinearLayout) findViewById(R.id.otp_acc_ll);
		otp_acc_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AdapterAlipayActivity_new.this,AliregActivity.class);
				startActivity(intent);
			}
		});
		/**
		 * 初始化投保时间
		 * */
		InitBPTime.initbptime(BPmaterialAcvitity1.scene, this);

	}

	protected void initDkbase() {

		// The "tag" extra picks the token: Constant.taobao the Taobao seed, otherwise the Alipay
		// seed when there is one.
		dkBase = Constant.taobao.equals(getIntent().getStringExtra("tag")) ? AdapterAlipayUtil.havetaoSeed(this) : null;
		if (dkBase == null) {
			dkBase = AdapterAlipayUtil.getSeed(this, tag);
		}
		// A seed with a ZhiBean counts as Alipay and has 30-second codes; without one, a code
		// lasts 60 seconds.
		isalipay = dkBase.getZhiBean() != null;
		maxProgress = isalipay ? 58 : 59;
	}

	protected TimerTask getTimerTask() {
		isfirst = true;
		task = new TimerTask() {
			@Override
			public void run() {
				// Only the first tick, or a progress value past maxProgress, starts a new period
				// and a new code.
				if (isfirst || myProgress > maxProgress) {
					if (isfirst) {
						// The clock time minus the offset from genTimeDif, so the period lines up
						// with the corrected time.
						long dif = System.currentTimeMillis()
								- genTimeDif();
						Date date = new Date(dif);
						int sec = date.getSeconds();
						if (isalipay) {
							// The seconds within the minute give the position. An Alipay seed at
							// 45 s gets otptime 15 and progress 30; at 10 s it gets otptime 20 and
							// progress 20. A 60-second seed at 45 s gets progress 45 and otptime
							// 15.
							if (sec < 30) {
								otptime = 30 - sec;
								myProgress = sec * 2;
							} else {
								otptime = 60 - sec;
								myProgress = (sec - 30) * 2;
							}
						} else {
							myProgress = sec;
							otptime = 60 - sec;
						}
						isfirst = false;
					} else {
						// Every later wrap starts a full period from zero.
						myProgress = 0;
						if (isalipay) {
							otptime = 30;
						} else {
							otptime = 60;
						}
					}
					textHandle.sendMessage(textHandle.obtainMessage());
				}
				try {
					// Sent on every tick; any failure to send is ignored.
					progressHandle.sendMessage(progressHandle.obtainMessage());
				} catch (Throwable t) {
				}
			}
		};
		return task;
	}

	@Override
	protected String genOtp() {

		String res = "";
		try {
			// Any exception leaves the code as the empty string.
			res = AdapterAlipayUtil.generateCode(dkBase, this);
		} catch (Exception e) {
		}
		return res;
	}

	@Override
	protected long genTimeDif() {
		return AdapterAlipayUtil.getTimeInterval(this, isalipay);
	}

	Handler progressHandle = new Handler() {
		public void handleMessage(Message msg) {
			// Shows the current value and then advances it. For example, an Alipay ring at 58
			// shows 58 and becomes 60, which exceeds maxProgress, so the next tick restarts at 0
			// with a new code.
			otp_circleProgressbar.setProgress(myProgress);
			if (isalipay) {
				myProgress += 2;
			} else {
				myProgress += 1;
			}
			otptime += -1;
		}
	};

	private Handler textHandle = new Handler() {
		public void handleMessage(Message msg) {
			try {
				dkey = genOtp();
				showOtp(dkey);
			} catch (Exception e) {
			}
		}
	};

}
