/*
 * Binds a user's account through a server check, a secure-pay authorization and a server bind
 * call, then saves the returned seed and clock offset. checkBeforeBind starts CheckThread, whose
 * -2 message leads to go(). A pay result arrives as message 1, from which rsstrRet extracts a
 * token and starts BindThread. The -1 bind reply then runs bindSucc. The check response supplies
 * both zhiid and extern_token for pay. Results along the way are logged as analytics events. After
 * success, the dialog button routes by from and broadcasts to the widget provider. zhiBean is
 * written by the worker threads and read by mHandler.
 */
package otp.help.alixpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import cn.quamero.Bean.ZhiBean;

import com.garrarix.dkey.DkBase;
import com.garrarix.dkey.action.InitAction;
import com.garrarix.dkey.action.impl.AdaptInitActionImpl;
import com.umeng.analytics.MobclickAgent;

import otp.db.SeedsDB;
import otp.db.TimeDB;
import otp.utils.AdapterAlipayUtil;
import otp.utils.AndroidUtil;
import otp.utils.https.AlipayMapi;
import otp.yb.AdapterAlipayActivity_new;
import otp.yb.AlibindActivity;
import otp.yb.OtpWidgetProvider;

import ralrinia.baoling.R;

public class Initzhi_new {

	private String userid;
	/**
	 * Serves as the start control; disabled during a pay request and re-enabled when its result
	 * arrives.
	 */
	private TextView alibind_llgo;
	private ZhiBean zhiBean;
	private String zhiid;
	private ProgressDialog mProgress = null;
	private Activity activity;
	/**
	 * Caller tag: "usersMger" finishes the activity after success, "firstGuide" adds guide
	 * analytics events, and any other value, null included, takes the AlibindActivity route.
	 */
	private String from;
	/**
	 * Copied from the check response along with zhiid and passed to pay; null until a check
	 * succeeds.
	 */
	private String extern_token;

	public Initzhi_new(Activity activity, String userid,
			TextView alibind_llgo, String from) {
		this.activity = activity;
		this.userid = userid;
		this.alibind_llgo = alibind_llgo;
		this.from = from;
	}

	/**
	 * Runs on the handler thread after a successful bind reply. It clears existing data through
	 * InitAction, stamps userid and zhiid into the bean and inserts it into SeedsDB. A failure
	 * there shows a save-error dialog and skips the success dialog.
	 */
	private void bindSucc() {
		TimeDB tdb;
		try {
			InitAction ia = new AdaptInitActionImpl();
			ia.clear(this.activity);

			zhiBean.setUserid(userid);
			zhiBean.setZhiid(zhiid);

			SeedsDB sdb = new SeedsDB(activity);
			sdb.insert(zhiBean);

			tdb = new TimeDB(activity);
		} catch (Exception e) {
			obtAddoPrompt("保存失败", android.R.drawable.ic_dialog_info, "出错啦")
					.show();
			return;
		}
		// An unparsable or missing server time only skips the offset row; success is still shown.
		try {
			// Seconds are scaled to ms before subtracting: local 2,000,003,000 ms minus server
			// "2000000" s gives a 3000 ms offset.
			long selfgap = (System.currentTimeMillis() - Long.parseLong(zhiBean
					.getTime()) * 1000);
			tdb.insert(selfgap, otp.utils.Constant.alipay);
		} catch (Exception e1) {
		}

		new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setCancelable(false)
				.setMessage("亲，绑定成功啦。\n\n温馨提醒：手机密令包含支付宝手机宝令的功能")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Apart from "usersMger", the activity must be an AlibindActivity, since
						// it is cast to call authPageTurn; the firstGuide branch and the fallback
						// make the same call.
						if (from != null && "usersMger".equals(from)) {
							activity.finish();
						} else if (from != null && "firstGuide".equals(from)) {
							((AlibindActivity) activity).authPageTurn(
									new Intent(),
									AdapterAlipayActivity_new.tag);
						} else {
							((AlibindActivity) activity).authPageTurn(
									new Intent(),
									AdapterAlipayActivity_new.tag);
						}
						// Sent after every branch, including the one that finishes the activity.
						Intent intent = new Intent(OtpWidgetProvider.action);
						activity.sendBroadcast(intent);

					}
				}).show();
	}

	/**
	 * Starts secure-pay authorization; a thrown exception re-enables the control and shows a
	 * toast.
	 */
	public void go() {
		try {
			alibind_llgo.setEnabled(false);
			MobileSecurePayer msp = new MobileSecurePayer();
			// The reply reaches mHandler as what 1, the RQF_PAY value passed here.
			boolean bRet = msp.pay("tb", "otp_account", zhiid, mHandler,
					AlixId.RQF_PAY, activity, extern_token);
			if (bRet) {
				closeProgress();
				mProgress = BaseHelper.showProgress(activity, null,
						"正在安全验证...", false, true);
			}
		} catch (Exception ex) {
			alibind_llgo.setEnabled(true);
			Toast.makeText(activity, R.string.remote_call_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Entry point of the chain; without the secure-pay service nothing further happens.
	 */
	public void checkBeforeBind() {
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper();
		boolean isMobile_spExist = mspHelper.detectMobile_sp(activity);// 安全支付服务是否存在
		if (isMobile_spExist) {
			mProgress = BaseHelper.showProgress(activity, null, "绑定条件检查...",
					false, true);
			new CheckThread().start();
		}
	}

	private void bind(String token) {
		mProgress = BaseHelper.showProgress(activity, null, "正在绑定...", false,
				true);
		new BindThread(token).start();
	}

	/**
	 * 处理安全支付返回信息
	 * 
	 * @param strRet
	 */
	private boolean rsstrRet(String strRet) {
		// True only when a token was extracted and BindThread started; it does not mean the server
		// bind succeeded.
		boolean bound = false;
		if (strRet != null) {
			try {
				if (strRet.contains("resultStatus={9000}")) {// 支付宝返回结果成功
					// The start skips the 7 characters of token=" and the end is the first "}, so
					// ...token="x9"} yields x9; a "} missing entirely throws and shows the failure
					// dialog.
					String tokenid = strRet.substring(
							strRet.indexOf("token=\"") + 7,
							strRet.indexOf("\"}"));
					bind(tokenid);
					bound = true;
				} else {
					// Any status other than 9000 shows a retry message and returns false.
					BaseHelper.showDialog(activity, "提示", "安全验证失败，请稍候再试。",
							R.drawable.infoicon);
				}
			} catch (Exception e) {
				BaseHelper.showDialog(activity, "提示", "绑定失败。",
						R.drawable.infoicon);
			}
		}
		return bound;
	}

	/**
	 * Default-constructed, so it runs on the creating thread; worker threads post here so UI
	 * changes stay on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				// The server rejected this userid with the local seed's sn.
				case -3: {
					closeProgress();
					obtAddoPrompt("绑定失败", android.R.drawable.ic_dialog_info,
							"亲，经检测您已经开通了淘宝场景，请在此输入对应的淘宝会员名来打通支付宝场景").show();
				}
					break;
				case -2: {
					closeProgress();
					String issucc = zhiBean.getSuccess();
					String code = zhiBean.getCode();
					String msginfo = zhiBean.getMsg() + "\n"
							+ zhiBean.getHelp();
					// Fails when success is "false" or code is anything but SUCCESS, including
					// null.
					if ("false".equals(issucc) || !("SUCCESS".equals(code))) {
						obtAddoPrompt("绑定失败",
								android.R.drawable.ic_dialog_info, msginfo)
								.show();
						break;
					}
					zhiid = zhiBean.getZhiid();
					// Held for go(), which forwards it to pay.
					extern_token = zhiBean.getExtern_token();
					go();
				}

					break;
				case -1: {
					closeProgress();
					String issucc = zhiBean.getSuccess();
					String code = zhiBean.getCode();
					String msginfo = zhiBean.getMsg() + "\n"
							+ zhiBean.getHelp();
					// A failed bind reply logs initFail; success logs initSuc after bindSucc, plus
					// firstBindAlibabaSuc in the first-guide flow.
					if ("false".equals(issucc) || !("SUCCESS".equals(code))) {
						obtAddoPrompt("绑定失败",
								android.R.drawable.ic_dialog_info, msginfo)
								.show();
						MobclickAgent.onEvent(activity, "initFail", "alipay");
						break;
					}
					bindSucc();// 绑定成功
					MobclickAgent.onEvent(activity, "initSuc", "alipay");
					if (from != null && "firstGuide".equals(from)) {
						MobclickAgent.onEvent(activity, "firstBindAlibabaSuc");
					}
				}
					break;
				case 1: {
					alibind_llgo.setEnabled(true);
					closeProgress();
					String strRet = (String) msg.obj;
					// bound is false for a null result, a non-9000 status or a parse failure, and
					// each logs initFail.
					boolean bound = rsstrRet(strRet);
					if (!bound) {
						MobclickAgent.onEvent(activity, "initFail", "alipay");
					}
					// Logged for every pay result in the first-guide flow, whether or not binding
					// started.
					if (from != null && "firstGuide".equals(from)) {
						MobclickAgent.onEvent(activity, "firstExeBindAlibaba");
					}
				}
					break;
				default:
					break;
				}

				super.handleMessage(msg);
			} catch (Exception e) {

			}
		}
	};

	/**
	 * Nulls the field after dismissing, so repeated calls do nothing.
	 */
	private void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an unshown builder whose OK button only closes it; callers call show().
	 */
	private AlertDialog.Builder obtAddoPrompt(String sTitle, int sIcon,
			String sMessage) {
		return new AlertDialog.Builder(activity).setTitle(sTitle)
				.setIcon(sIcon).setMessage(sMessage)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
	}

	/**
	 * Posts -3 when the server rejects the local seed's sn for this userid; otherwise it stores
	 * the check response and posts -2.
	 */
	private class CheckThread extends Thread {
		@Override
		public void run() {
			AlipayMapi ri = new AlipayMapi();
			DkBase dkbase = AdapterAlipayUtil.havetaoSeed(activity);
			// With no local seed there is nothing to verify, so the check proceeds.
			boolean allowed = true;
			if (dkbase != null)
				allowed = ri.useridAndsn(userid, dkbase.getSn());// 淘宝的seed已经绑定过了
																	// 不能在淘宝绑定支付宝了
			if (!allowed) {
				Message msg = new Message();
				msg.what = -3;
				mHandler.sendMessage(msg);
			} else {
				zhiBean = ri.checkBeforeBind(userid);
				Message msg = new Message();
				msg.what = -2;
				mHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Sends userid, the pay token and device details to the bind service, then posts -1 once
	 * zhiBean holds the reply.
	 */
	private class BindThread extends Thread {
		String token;

		BindThread(String token) {
			this.token = token;
		}

		@Override
		public void run() {
			AlipayMapi ri = new AlipayMapi();
			String mac = AndroidUtil.getLocalMacAddress(activity);
			String screensize = AndroidUtil.getScreenSize(activity);
			String cpufrequency = AndroidUtil.getCurCpuFreq();
			String ostype = AndroidUtil.getOsType();
			zhiBean = ri.bind(userid, token, mac, screensize, cpufrequency,
					ostype);
			Message msg = new Message();
			msg.what = -1;
			mHandler.sendMessage(msg);
		}
	}

}
