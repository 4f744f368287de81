/*
 * Drives key initialization from the UI. It shows a non-cancelable progress dialog, runs the seed
 * request on a background thread, and hands the outcome back through a Handler that shows dialogs,
 * fires analytics events and cleans up. The thread and the handler share the result and upSeed
 * fields: the thread writes both before sending its message, and the handler reads them after.
 * InterfaceUtil does the network and storage work, and AdaptInitActionImpl removes stored key data
 * when initialization fails.
 */
package otp.generic.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import cn.quamero.util.DataUtil;

import com.garrarix.dkey.util.CheckNet;
import com.umeng.analytics.MobclickAgent;

import otp.utils.AWLogger;
import otp.utils.YBHelper;
import otp.yb.OtpWidgetProvider;

/**
 * 动态口令数据交互实现操作
 */
public class InitUtil {
	//动态口令类型Id
	private String spId;
	private Activity activity;
	//动态口令初始化结果
	private String result;
	private String imei;
	//类型
	private String appName;
	// 初始化持久化接口
	private InitAction initAction;
	/**
	 * Holds the random seed sent to the server. saveInit later needs this same value as the AES
	 * key for the returned seed on most app names.
	 */
	private String upSeed="";
	//提示框
	private ProgressDialog pd;
	//其他交互操作
	private InterfaceUtil ifu;
	public InitUtil(Activity activity,String spId,String tp_id,String imei,String app_version){
		this.activity = activity;
		this.spId = spId;
		this.appName=tp_id;
		this.imei = imei;
		initAction = new AdaptInitActionImpl();
		ifu = new InterfaceUtil(imei, "" + app_version);
	}
	/**
	 * 初始化跟服务器进行数据交互
	 */
	public void initFromServer() {
		try{
		// The dialog is created before the thread starts, so pd is already set when the handler
		// dismisses it.
		initProgressDialog("正在初始化，请稍候...");
		new InitThread().start();
		}catch(Exception e){
			e.printStackTrace();
			AWLogger.logE("Exception:"+e.getMessage());
		}
	}

	/**
	 * 生成初始化提示框
	 */
	public ProgressDialog initProgressDialog(String msg) {
		pd = new ProgressDialog(activity);
		pd.setCancelable(false);
		pd.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				
				// 点击搜索键时不做任何操作
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					// Returning true consumes the search key, so pressing it does nothing while
					// the dialog is up.
					return true;
				}
				return false;
			}
		});
		pd.setMessage(msg);
		pd.show();
		return pd;
	}

	/**
	 * 初始化跟服务器进行数据交互
	 */
	class InitThread extends Thread {
		@Override
		public void run() {
			DataUtil dataUtil = new DataUtil();
			upSeed = dataUtil.SeedtoStr(dataUtil.getRand(16));
			result = ifu.obtSeed(activity, upSeed,spId,appName);
			showHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Built with the no-argument constructor, so it runs on the Looper of the thread that
	 * constructed this InitUtil. That thread must be the UI thread for the dialogs to show.
	 */
	Handler showHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String init = "";
			// An empty result means nothing usable or an error element came back. -1 means the
			// network-error message came back, which triggers the connectivity check instead of
			// the analytics event.
			if ("".equals(result)||"-1".equals(result)) {
				initAction.deleteDKey(activity, null,appName);
				String msgs = "初始化失败，请稍后再试。";
				if("-1".equals(result)){
					boolean isok = CheckNet.hasInternet(activity);
					if(!isok){
						msgs = "初始化失败，请检查手机网络。";
					}
				}else{
					MobclickAgent.onEvent(activity, "initFail",YBHelper.getUmengByAppname(appName));
				}

				new AlertDialog.Builder(activity)
						.setTitle("失败")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setMessage(msgs)
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0, int arg1) {}
								}).show();
			} else {
				// Only "1" counts as success; saveInit returns "0" for every other outcome.
				init = ifu.saveInit(activity, result,imei,upSeed,appName);
				if("1".equals(init)){
					new AlertDialog.Builder(activity)
					.setTitle("成功")
					.setCancelable(false)
					.setMessage("初始化成功。请按照屏幕下方的描述绑定后才能使用手机密令。")
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									YBHelper.authPageTurn(new Intent(), appName, activity);
								}
							}).show();
            		Intent intent = new Intent(OtpWidgetProvider.action);
   	                 activity.sendBroadcast(intent);
            		MobclickAgent.onEvent(activity, "initSuc",YBHelper.getUmengByAppname(appName));

				}else{
					initAction.deleteDKey(activity, null,appName);
					new AlertDialog.Builder(activity)
					.setTitle("失败")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("初始化失败，请稍后再试。")
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {}
							}).show();
					MobclickAgent.onEvent(activity, "initFail",YBHelper.getUmengByAppname(appName));

				}
			}
			if(pd!=null){
				pd.dismiss();
			}
			
			super.handleMessage(msg);
		}
	};
}
