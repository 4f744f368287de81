/*
 * Displays the cloud token's serial and current one-time code, and leads the user through
 * initialization and member activation. onCreate reads the "yunstate" and "vipstate" flags from
 * the "yuninfo" preferences and the stored token, hiding the code area when no token exists. When
 * yunState is set, onStart schedules a fresh one-second CountdownTask on the shared Timer and
 * draws a code; it then either wires the member area or queries the member server on a background
 * thread. onStop cancels the task, onDestroy also cancels the Timer, and onRestart re-reads the
 * flags and starts initialization when the token is still uninitialized.
 */
package otp.extend.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import com.garrarix.dkey.DkBase;
import com.taobao.parmirs.dkey.service.DKeyService;

import otp.extend.member.General;
import otp.extend.member.MemberApi;
import otp.generic.utils.BaseApp;
import otp.generic.utils.SuperDKeyUtils;
import otp.yb.AdapterAlipayActivity_new;

import ralrinia.baoling.R;

/**
 * 用于启动Yun
 *
 */
public class YunShowotpActivity extends BaseApp {

	ProgressBar progressBar;// 进度条

	protected TimerTask countdownTask;// 有时间刷新
	int countdownSeconds = 60;// 计时秒数
	int elapsedSeconds = 0;// 当前秒
	/**
	 * One Timer per activity, reused by every onStart until onDestroy cancels it.
	 */
	Timer timer = new Timer();// 用于有时间刷新
	DkBase yunInfo;// 当前云令牌信息
	boolean started = true;// activity是否激活

	String yunAccountId;// 令牌账号
	String yunToken;// 令牌序列号
	boolean yunState;// yun是否已经初始化
	boolean vipState;// vip是否已经激活
	private RelativeLayout guideArea;// 右侧标志和说明区域
	String statusText;
	Handler initHandler = new YunInitHandler(this);
	Handler tickHandler = new YunTickHandler(this);
	String requestResult = "";
	String requestMessage = "";
	Handler updateHandler = new YunUpdateHandler(this);
	private ImageView iconView;// 图标

	// 以两位数字显示秒数
	static void showSeconds(YunShowotpActivity activity, int seconds) {
		String text = "" + seconds;
		// Pads single digits with a zero: 7 shows as "07", while 42 stays "42".
		String padded = text.length() == 1 ? "0" + text : text;
		((TextView) activity.findViewById(R.id.yun_seconds)).setText(padded);
	}

	LinearLayout memberLayout;// 会员区域
	ImageView statusIcon;// 状态图标
	TextView titleText;// 标题
	TextView messageText;// 说明

	// 未初始化时只显示提示，隐藏口令区域
	final void requestInit() {
		findViewById(R.id.yunCodeArea).setVisibility(View.GONE);
		titleText.setText("云令牌尚未初始化");
	}

	// 显示令牌序列号和口令
	final void refreshDisplay() {
		findViewById(R.id.yunCodeArea).setVisibility(View.VISIBLE);
		titleText.setText("云令牌 " + yunToken);
		// Binds the six digit image views to inherited fields, looking them up again on each call.
		otp_ty_num_iv1 = (ImageView) findViewById(R.id.otp_ty_num_iv1);
		otp_ty_num_iv2 = (ImageView) findViewById(R.id.otp_ty_num_iv2);
		otp_ty_num_iv3 = (ImageView) findViewById(R.id.otp_ty_num_iv3);
		otp_ty_num_iv4 = (ImageView) findViewById(R.id.otp_ty_num_iv4);
		otp_ty_num_iv5 = (ImageView) findViewById(R.id.otp_ty_num_iv5);
		otp_ty_num_iv6 = (ImageView) findViewById(R.id.otp_ty_num_iv6);
	}

	// 以校准后的时间生成60秒一变的口令
	final void refreshOtp() {
		// yunState comes from preferences and can be true while no token is stored, in which case
		// yunInfo stays null and no code is drawn.
		if (yunInfo != null) {
			// The code is built from the token's seed and serial plus the time difference stored
			// under ACCOUNT_TAG, and passed to showOtp.
			showOtp(new DKeyService().generateCode(yunInfo.getSeed(), 0, yunToken,
					SuperDKeyUtils.getTimeDif(this, AdapterAlipayActivity_new.ACCOUNT_TAG)));
		}
	}

	// 向会员服务器查询本机的会员状态，结果交给updateHandler
	final void syncAccount(String type) {
		new Thread() {
			@Override
			public void run() {
				// The server query runs on this worker thread, and its result string reaches
				// updateHandler as a message with what = 0 instead of being applied here.
				String state = MemberApi.obtRegState(General.getDeviceId(YunShowotpActivity.this));
				updateHandler.obtainMessage(0, state).sendToTarget();
			}
		}.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 此代码必须放在顶部

		setContentView(R.layout.yunshowotp);
		memberLayout = (LinearLayout) findViewById(R.id.memberLayout);

		guideArea = (RelativeLayout) findViewById(R.id.vipArea);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		iconView = (ImageView) findViewById(R.id.vpn_icon);
		iconView.setBackgroundResource(R.drawable.vip);

		statusIcon = (ImageView) findViewById(R.id.memberIcon);// 状态图标
		titleText = (TextView) findViewById(R.id.yunActivateTitleText);
		messageText = (TextView) findViewById(R.id.yunActivateMessageText);
		SharedPreferences preferences = getSharedPreferences("yuninfo", Context.MODE_PRIVATE);
		yunState = preferences.getBoolean("yunstate", false);
		vipState = preferences.getBoolean("vipstate", false);
		// 判断云是否已经初始化
		if (SuperDKeyUtils.get(this, AdapterAlipayActivity_new.ACCOUNT_TAG) == null) {
			requestInit();
		} else {
			yunInfo = SuperDKeyUtils.get(this, AdapterAlipayActivity_new.ACCOUNT_TAG);
			yunAccountId = String.valueOf(yunInfo.getNick());
			yunToken = yunInfo.getSn();

			refreshDisplay();
		}

		if (yunState) {
			// Initialized but not yet activated: the guide screen opens at once, and tapping the
			// guide area later runs the activation listener.
			if (!vipState) {
				messageText.setText("亲，请点击屏幕激活云账号，获取更多专享服务");
				Intent intent = new Intent();
				intent.setClass(YunShowotpActivity.this,
						MemberGuideActivity.class);
				startActivity(intent);
				guideArea.setOnClickListener(new MemberActivateClickListener(this));
			} else {
				messageText.setText("亲，云账号已经激活，您可以使用手机号和屏幕上方的动态口令访问会员网站。\nmembers.example");
			}
		} else {
			messageText.setText("亲，请点击屏幕先进行初始化");
			// Not initialized: tapping the guide area starts initialization.
			guideArea.setOnClickListener(new YunInitClickListener(this));
		}
	}

	public final void startInitialization() {
		try {
			initProgressDialog("正在初始化，请稍候...");
			// The progress dialog is opened before the initialization thread starts.
			new YunInitThread(this).start();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countdownTask != null) {
			countdownTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// 重新回到此界面时，检查yun是否已经激活
		SharedPreferences preferences = getSharedPreferences("yuninfo", Context.MODE_PRIVATE);
		yunState = preferences.getBoolean("yunstate", false);
		vipState = preferences.getBoolean("vipstate", false);
		if (vipState) {
			// Once activated, the guide area no longer reacts to taps.
			guideArea.setOnClickListener(null);
			messageText
					.setText("亲，云账号已经激活，您可以使用手机号和屏幕上方的动态口令访问会员网站。\nmembers.example");
		}
		if (!yunState) {
			startInitialization();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (yunState) {
			started = true;
			// A cancelled TimerTask cannot be scheduled again, so each start creates a new one; it
			// runs at once and then every 1000 ms.
			countdownTask = new CountdownTask(this);
			timer.schedule(countdownTask, 0L, 1000L);
			refreshOtp();
		}
		// 查看vip状态
		SharedPreferences preferences = getSharedPreferences("yuninfo", Context.MODE_PRIVATE);
		vipState = preferences.getBoolean("vipstate", false);
		if (vipState) {
			memberLayout.setOnClickListener(new MemberClickListener(this));
		} else {
			// Without VIP status the server is asked again each time the activity becomes visible.
			syncAccount("yun");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (countdownTask != null) {
			// Only the task is cancelled, keeping the Timer usable for the next onStart; onDestroy
			// cancels the Timer itself.
			countdownTask.cancel();// 取消任务
		}
	}
}
