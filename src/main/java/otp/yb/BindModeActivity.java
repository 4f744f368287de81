/*
 * Screen for choosing how to bind. Three radio buttons set tag to 0, 1 or 2, and the button with
 * id btn acts on it through next(). Choices 0 and 1 open InitbysnActivity or InitActivity after a
 * network check, and choice 2 asks to send a registration SMS on a background thread. Worker
 * threads report back to myHandler: message 2 carries the SMS result in the boolean "r", and
 * message 0 opens the screen matching tag. Each message first dismisses pd if it is set.
 */
package otp.yb;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrarix.dkey.util.CheckNet;

import otp.help.ShareInfo;
import otp.utils.Constant;
import otp.utils.CountUtil;
import otp.utils.SMSReceiver;
import otp.utils.SmsSender;

import ralrinia.baoling.R;

public class BindModeActivity extends BApp {

	ImageView bmmliv11;
	ImageView bmmliv12;
	ImageView bmmliv21;
	ImageView bmmliv22;
	ImageView bmmliv31;
	ImageView bmmliv32;

	TextView bmmltv11;
	TextView bmmltv12;
	TextView bmmltv21;
	TextView bmmltv22;
	TextView bmmltv31;
	TextView bmmltv32;

	SMSReceiver smsreceiver;

	/**
	 * Selected mode: 0 and 1 pick a setup screen and 2 picks SMS registration. It starts at 1, so
	 * pressing the button before tapping any radio button behaves as choice 1.
	 */
	private int tag = 1;

	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (pd != null) {
				pd.dismiss();
			}

			switch (msg.what) {
				case 0:
					Intent intent1 = new Intent();
					if (tag == 0) {
						intent1.setClass(BindModeActivity.this, InitbysnActivity.class);
					} else if (tag == 1) {
						intent1.setClass(BindModeActivity.this, InitActivity.class);
					}
					startActivity(intent1);
					finish();
					break;
				case 2:
					Bundle data = msg.getData();
					boolean sent = data.getBoolean("r");

					// The flag only says whether sending worked; on success the dialog asks the
					// user to follow the SMS they should receive.
					if (sent) {
						AlertDialog.Builder ab = new AlertDialog.Builder(BindModeActivity.this);
						ab.setTitle("提示");
						ab.setMessage("亲，正常情况下您将收到一条短信，请按照短信中的提示操作");
						ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
							}
						}).show();
					} else {
						AlertDialog.Builder ab = new AlertDialog.Builder(BindModeActivity.this);
						ab.setTitle("提示").setIcon(android.R.drawable.ic_dialog_info)
								.setMessage("亲，短信发送失败，请检查手机状态")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {
									}
								}).show();
					}

					break;
			}

			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullscreen();
		setContentView(R.layout.bindmode);
		View.OnClickListener onSel = new View.OnClickListener() {
			public void onClick(View v) {
				if (v.getId() == R.id.RadioButton1) {
					orgSel1(v);
				} else if (v.getId() == R.id.RadioButton2) {
					orgSel2(v);
				} else if (v.getId() == R.id.RadioButton3) {
					orgSel3(v);
				} else {
					next();
				}
			}
		};
		// One listener serves all four views and dispatches by id. Any id other than the three
		// radio buttons, here only btn, calls next().
		for (int id : new int[] { R.id.RadioButton1, R.id.RadioButton2, R.id.RadioButton3, R.id.btn }) {
			findViewById(id).setOnClickListener(onSel);
		}
	}

	public void register(final AlertDialog.Builder ab) {
		ab.setTitle("提示");
		ab.setMessage("亲，快速注册需要发送一条短信");
		ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface arg0, int arg1) {
				initProgressDialog("亲，请稍候...");
				// Sending runs off the main thread, and its outcome comes back as message 2 for
				// myHandler to show.
				new RegisterThread(pd).start();
			}
		});
		// show() builds a fresh dialog from the builder, so the cancel button added after this
		// create() still appears.
		ab.create();
		ab.setNeutralButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		ab.show();
	}

	private void orgSel1(View arg0) {
		tag = 0;
	}

	private void orgSel2(View arg0) {
		tag = 1;
	}

	private void orgSel3(View arg0) {
		tag = 2;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws if smsreceiver was never registered, and the empty catch
			// lets onDestroy finish in that case.
			unregisterReceiver(smsreceiver);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With ShareInfo.tag set, back opens ShowotpActivity instead of only closing this screen;
		// otherwise default back handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && ShareInfo.tag != null) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void back() {
		Intent intent = new Intent();
		intent.setClass(BindModeActivity.this, ShowotpActivity.class);
		startActivity(intent);
		finish();
	}

	private void next(){
		AlertDialog.Builder ab = new AlertDialog.Builder(BindModeActivity.this);
		if (tag == 2) {
			register(ab);
		} else {
			// Only choices 0 and 1 reach here. Offline, the user can open network settings and
			// stay on this screen, or cancel and go on to the setup screen anyway.
			if (CheckNet.hasInternet(BindModeActivity.this)) {
				Intent intent = new Intent();
				if (tag == 0) {
					intent.setClass(BindModeActivity.this, InitbysnActivity.class);
				} else if (tag == 1) {
					intent.setClass(BindModeActivity.this, InitActivity.class);
				}
				startActivity(intent);
				finish();
			} else {
				ab.setTitle("提示");
				ab.setMessage("亲，绑定时需要联网，不过只需要一点点流量就可以了哟，请先设置一下手机网络");
				ab.setPositiveButton("设置网络", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						Intent mIntent = new Intent("/");  
						// The action given to the constructor is replaced by setAction, so the
						// result is a VIEW intent for the system wireless settings component.
						ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");  
						mIntent.setComponent(comp);
						mIntent.setAction("android.intent.action.VIEW");
						startActivity(mIntent);
					}
				}).create();
				ab.setNeutralButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Intent intent = new Intent();
						// Any tag other than 0 lands on InitActivity, and only 0 or 1 can reach
						// this branch.
						if (tag == 0) {
							intent.setClass(BindModeActivity.this, InitbysnActivity.class);
						} else {
							intent.setClass(BindModeActivity.this, InitActivity.class);
						}
						startActivity(intent);
						finish();
					}
				});
				ab.show();
			}
		}
	}

	class RegisterThread extends Thread {
		ProgressDialog pd;

		public RegisterThread(ProgressDialog pd) {
			this.pd = pd;
		}

		/**
		 * Runs off the main thread, so the send result goes through myHandler instead of touching
		 * views here.
		 */
		public void run() {
			boolean sent = SmsSender.sendSms2(BindModeActivity.this, Constant.smsnumsb_yd,
					Constant.reg);

			Bundle bundle = new Bundle();
			bundle.putBoolean("r", sent);
			Message msg = myHandler.obtainMessage();
			msg.setData(bundle);
			msg.what = 2;
			myHandler.sendMessage(msg);
		}
	}

	class InitThread extends Thread {
		public void run() {
			// Calls requestBindsAauths on this thread, then posts message 0, which makes the
			// handler open the setup screen for the current tag and finish this one.
			CountUtil countUtil = new CountUtil(BindModeActivity.this, -1);
			countUtil.requestBindsAauths();
			Message msg = myHandler.obtainMessage();
			msg.what = 0;
			myHandler.sendMessage(msg);
		}
	}
}
