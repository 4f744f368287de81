/*
 * Binds an account to this device's one-time-password token. The user types an account name. On
 * confirmation the activity either hands the work to Initzhi or, after two confirmation dialogs,
 * starts InitThread. That worker thread checks that the server is reachable, opens the system SMS
 * composer filled with the account, IMEI and a six-digit random code, then polls the server for a
 * seed. Each outcome is posted as a Message code to showHandler, which runs on the UI thread,
 * shows the result dialog and dismisses pd. The inittag flag is shared by the cancel button, the
 * polling loop and the handler.
 */
package otp.yb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garrarix.dkey.action.InitAction;
import com.garrarix.dkey.action.impl.AdaptInitActionImpl;
import com.garrarix.dkey.util.CheckNet;
import com.garrarix.dkey.util.HttpUtil;
import com.garrarix.dkey.util.InitDetailUtil;
import com.garrarix.dkey.util.SendDkeyAndSerial;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import otp.help.alixpay.Initzhi;
import otp.utils.AdapterAlipayUtil;
import otp.utils.Constant;
import otp.utils.SmsSender;

import ralrinia.baoling.R;

public class InitActivity extends BApp {
	private EditText account;
	private SendDkeyAndSerial sand_key_serial = new SendDkeyAndSerial();
	private String accountStr = "";
	private String init = "";
	Timer timer = new Timer();
	Object lock = new Object();
	/**
	 * Set only by setFrom, when the launching intent's "tag" extra equals Constant.alipay; it
	 * steers both the binding path and back navigation.
	 */
	private boolean synczhi = false;
	public String ACTION_SMS_SEND = "yb.meorder.sms.send";
	String imei = null;
	/**
	 * Regenerated on every doneByKey; the same value goes into the SMS text, the seed request and
	 * the saved details, so all three must see one value.
	 */
	String random = "";
	private final SecureRandom secureRandom = new SecureRandom();
	Handler ttandler = new Handler();
	private Button go;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullscreen();
		setContentView(R.layout.initagent);
		setFrom();
		// Read once and reused by sendSmsbysys, downSeed and afterDownseed.
		imei = getIMEI();
		account = (EditText) findViewById(R.id.edittext1);
		go = (Button) findViewById(R.id.btn);
		go.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				affirm(v);
			}
		});
	}

	private void setFrom() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String tag = bundle.getString("tag");
			if (tag != null && Constant.alipay.equals(tag)) {
				synczhi = true;
			}
		}
	}

	private void setExplain() {

	}

	private void affirm(View v) {
		hideSoftInput(v);

		if (!CheckNet.hasInternet(this)) {
			Toast.makeText(this, "亲，请先设置一下手机网络吖", Toast.LENGTH_SHORT).show();

		} else {
			doneByKey();
		}
	}

	private void back() {
		Intent intent = new Intent();

		// The alipay origin always returns to ShowotpActivity with the tag kept; otherwise the
		// destination depends on whether Constant.taobao is already active.
		if (synczhi) {
			Bundle b = new Bundle();
			b.putString("tag", Constant.alipay);
			intent.putExtras(b);
			intent.setClass(this, ShowotpActivity.class);
		} else {
			if (AdapterAlipayUtil.isActive(this, Constant.taobao)) {
				intent.setClass(this, ShowotpActivity.class);
			} else {
				intent.setClass(this, BindModeActivity.class);
			}
		}
		startActivity(intent);
		finish();
	}

	@Override
	protected void doneByKey() {
		try {
			// nextInt(1000000) gives 0..999999 and %06d zero-pads it, so 4217 becomes "004217".
			random = String.format(Locale.US, "%06d", secureRandom.nextInt(1000000));
			accountStr = account.getText().toString().trim();
			// The text is trimmed first, so an input of only spaces counts as empty.
			if (accountStr.length() == 0) {
				obtAddoPrompt("提示",
						android.R.drawable.ic_dialog_info,
						"亲，请输入账号吖").show();
			} else {
				// When either condition holds, Initzhi does the binding and this activity's SMS
				// and polling path is never started.
				if (synczhi || AdapterAlipayUtil.isActive(this, Constant.taobao)) {
					Initzhi initzhi = new Initzhi(this, accountStr, go,
							synczhi);
					initzhi.checkBeforeBind();
					return;
				} else {
					starttb();
				}
			}
		} catch (Exception e) {
		}
	}

	private void starttb() {
		new AlertDialog.Builder(this)
				.setTitle("亲，请您确认")
				.setCancelable(false)
				.setMessage(
						"1：您的淘宝会员名是\n   【" + accountStr + "】\n\n"
								+ "2：此会员名已与此手机号绑定")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {

						new AlertDialog.Builder(InitActivity.this)
								.setTitle("温馨提示")
								.setCancelable(false)
								.setMessage(
										"亲，等下会生成一条短信，您直接点击发送，再返回到手机密令即可（只会产生一条短信通信费，我们不会收取您的任何费用）")
								.setPositiveButton("继续",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface arg0,
													int arg1) {

												// Each outcome case in showHandler dismisses pd, so
												// the progress dialog is shown before the worker
												// starts.
												initProgressDialog("正在进行绑定，请稍等...");
												initThread = new InitThread();
												initThread.start();
											}
										})
								.setNegativeButton("返回",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();

					}
				})
				.setNegativeButton("返回",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();

	}

	/**
	 * Returns true once startActivity returns without throwing. That means the composer opened,
	 * not that the user actually sent the message.
	 */
	private boolean sendSmsbysys() {
		boolean sent = false;
		try {
			String msg = SmsSender.orgSmsmsg(accountStr, imei, random);
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("smsto:" + obtSmsNumber()));
			intent.putExtra("sms_body", msg);
			startActivity(intent); // 调用系统的短信界面
			sent = true;
		} catch (Exception e) {
		}
		return sent;
	}

	private void downSeed() {
		// Obtained up front but sent only when the loop runs out of attempts.
		Message msg = showHandler.obtainMessage();
		int i;

		// Sleeps Constant.sendInterval before each request. Status 0 stops, because an error was
		// already posted. Status 2 saves the seed and stops. Status 1 keeps polling unless the
		// user has cancelled.
		for (i = 0; i < Constant.numInterval; i++) {

			try {
				Thread.sleep(Constant.sendInterval);
			} catch (InterruptedException e) {
			}

			String result = sand_key_serial.down_Seed(accountStr, imei, random);
			int status = downseedStatus(result);
			if (status == 0) {
				break;
			} else if (status == 2) {
				afterDownseed(result);
				break;
			} else {
				if (!inittag) {
					break;
				}
			}
		}

		// A cancel posts -1, which the handler only uses to clear the cancel state. If every
		// attempt returned status 1, i equals numInterval and a busy failure is posted; for
		// example, with numInterval 3 and three "6" replies, i reaches 3. A break on status 0 or 2
		// leaves i below the limit, so nothing more is sent.
		if (!inittag) {
			showHandler.sendEmptyMessage(-1);
		} else if (i >= Constant.numInterval) {
			Bundle b = new Bundle();
			b.putString("text",
					"亲，系统现在很繁忙呀，建议您使用另一种方式绑定手机密令");
			msg.setData(b);
			msg.what = 4;
			showHandler.sendMessage(msg);
		}
	}

	private int downseedStatus(String result) {

		String text = "亲，系统现在很繁忙呀，请稍候再试";
		int i = 0;
		Message msg = showHandler.obtainMessage();
		// Empty results, the network-error string and codes "0" to "5" all return 0 after posting
		// a what=4 failure text. "6" returns 1, meaning still pending. Any other string returns 2
		// and is treated as the seed payload.
		if ("".equals(result) || "网络异常，请稍候再试".equals(result)) {
			if ("网络异常，请稍候再试".equals(result)) {
				// Connectivity is checked again only for the network-error reply, to pick a more
				// specific text.
				boolean isHN = CheckNet.hasInternet(this);
				if (!isHN) {
					text = "亲，请先设置好手机网络，然后在进行绑定吖";
				}
			}
			i = 0;
		} else if ("0".equals(result)) {
			text = "亲，请检查账号是否输入正确";
			i = 0;
		} else if ("1".equals(result)) {
			text = "亲，系统现在很繁忙呀，请稍候再试";
			i = 0;
		} else if ("2".equals(result)) {
			text = "亲，系统现在很繁忙呀，请稍候再试";
			i = 0;
		} else if ("3".equals(result)) {
			text = "亲，此绑定方式需要您先登录淘宝将您的账号与此手机号绑定";
			i = 0;
		} else if ("4".equals(result)) {
			text = "亲，经检测您的账号并没有与此手机号绑定，请先登录淘宝绑定您的手机号";
			i = 0;
		} else if ("5".equals(result)) {
			text = "亲，此账号已经绑定了手机密令，请先访问以下网址进行解绑\nhttp://miling.taobao.com";
			i = 0;
		} else if ("6".equals(result)) {
			i = 1;
		} else {
			i = 2;
		}

		if (i == 0) {
			Bundle b = new Bundle();
			b.putString("text", text);
			msg.setData(b);
			msg.what = 4;
			showHandler.sendMessage(msg);
		}

		return i;
	}

	private void afterDownseed(String result) {
		InitDetailUtil initUtil = new InitDetailUtil();
		init = initUtil.saveInitDetailUtil(this, result, null, imei,
				accountStr, random);

		Message msg = showHandler.obtainMessage();
		// The save helper's result "1" counts as success (what=5); any other result reports busy
		// (what=4).
		if ("1".equals(init)) {
			msg.what = 5;
		} else {
			Bundle b = new Bundle();
			b.putString("text",
					"亲，系统现在很繁忙呀，请稍候再试");
			msg.setData(b);
			msg.what = 4;
		}
		showHandler.sendMessage(msg);
	}

	Handler showHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// While a cancel is pending, the first message of any code resets inittag and only
			// closes the "cancelling" dialog, so the result is dropped.
			if (!inittag) {
				inittag = true;
				pd.dismiss();
			} else {
				AlertDialog.Builder dialog = null;
				switch (msg.what) {
				// Success opens ShowotpActivity and finishes this activity. Codes with no case,
				// such as -1 arriving while inittag is true, show nothing.
				case 5:

					pd.dismiss();

					dialog = new AlertDialog.Builder(InitActivity.this).setTitle(
							"绑定成功").setCancelable(false).setMessage("亲，绑定成功啦")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									Intent intent = new Intent();
									intent.setClass(InitActivity.this,
											ShowotpActivity.class);
									startActivity(intent);
									finish();
								}
							});
					dialog.show();
					break;
				case 4:
					obtAddoPrompt("绑定失败",
							android.R.drawable.ic_dialog_info,
							msg.getData().getString("text")).show();
					pd.dismiss();
					break;

				case 1:
					obtAddoPrompt("提示", android.R.drawable.ic_dialog_info,
							"亲，系统现在很繁忙吖，请稍候再试").show();
					pd.dismiss();
					break;

				case 0:
					obtAddoPrompt("提示", android.R.drawable.ic_dialog_info,
							"亲，短信发送超时，请确认后再试").show();
					pd.dismiss();
					break;
				case 2:
					obtAddoPrompt("提示", android.R.drawable.ic_dialog_info,
							"亲，建议您使用另一种方式绑定手机密令").show();
					pd.dismiss();
					break;
				}
			}
			super.handleMessage(msg);
		}
	};
	InitThread initThread;
	TimerTask timerTask;
	long startTime;
	boolean inittag = true;
	boolean smstag = true;
	private InitAction initAction = new AdaptInitActionImpl();

	private class InitThread extends Thread {
		@Override
		public void run() {
			// Reachability of the test base URL is checked before any SMS is composed; if it is
			// unreachable, the thread posts 1 and ends.
			boolean up = HttpUtil.isDomainUp(Constant.base_url_tb_test);
			if (!up) {
				Message msg = showHandler.obtainMessage();
				msg.what = 1;
				// 发送消息
				showHandler.sendMessage(msg);
			} else {
				boolean smsSent = sendSmsbysys();
				if (smsSent) {
					downSeed();
				} else {
					// The composer could not be opened, so no polling happens.
					Message msg = showHandler.obtainMessage();
					msg.what = 2;
					// 发送消息
					showHandler.sendMessage(msg);
				}

			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cleared whenever the activity stops, for instance when the SMS composer covers it;
		// onRestart relies on this.
		smstag = false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (!smstag) {
			// On returning, a still-running bind gets a new progress dialog with a cancel button.
			// Cancelling sets inittag false, which ends downSeed's loop at its next pending reply.
			// The inittag check avoids rebuilding the dialog while a cancel is already under way.
			if (pd != null && pd.isShowing() && inittag) {
				pd.dismiss();
				pd = super.getProgressDialog();
				pd.setMessage("正在进行绑定，请稍等...");
				pd.setButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						pd.dismiss();
						inittag = false;
						initProgressDialog("正在取消，请稍等...");

					}
				});
				pd.show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the Timer's background thread along with the activity.
		timer.cancel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean stop = true;

		// The back key is always consumed and routed through back(), which also finishes this
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return stop;
		} else {
			stop = super.onKeyDown(keyCode, event);
		}
		return stop;
	}

}
