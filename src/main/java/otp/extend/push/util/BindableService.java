/*
 * Supplies a base for services that clients can bind to in-process, plus a static helper that
 * turns a JSON push message into a status-bar notification. Binding hands clients the service
 * object itself through LocalBinder, and bind/unbind track whether a client is attached.
 * showNotification parses the message, keeps only "pass" messages whose spid maps to an app that
 * has a stored key in the local database (judgeInit, then isActiveForTY), and only then builds the
 * notification in forNotification. Every failure along that path is caught and the message is
 * dropped without notice.
 */
package otp.extend.push.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.garrarix.dkey.DkBase;

import org.json.JSONObject;

import otp.generic.ui.CaiShowotpActivity;
import otp.generic.ui.LtdqShowotpActivity;
import otp.generic.ui.RrShowotpActivity;
import otp.generic.utils.DBUtils;
import otp.generic.utils.DkeyUtil;
import otp.generic.utils.EumnContent;

import ralrinia.baoling.R;

/**
 * 可绑定特定服务
 */
public abstract class BindableService extends Service implements Bindable {

	private static final String TAG = "BindableService";
	
	/**
	 * One binder per service instance; onBind hands out this same object on every bind.
	 */
	private final Binder binder = new LocalBinder();
	/**
	 * Set and cleared only through bind/unbind, which ServiceAdapter calls from its connection
	 * callbacks.
	 */
	private boolean binding = false;
	
	protected BindableService(){

	}

	/**
	 * 本地化可绑定特定服务
	 */
	public class LocalBinder extends Binder {
		/**
		 * Returns the enclosing service itself, so a client in the same process can call it
		 * directly.
		 */
		public BindableService getService(){
			return BindableService.this;
		}
	}
	
	/**
	 * 是否正在绑定
	 */
	public boolean isBinding(){
		return this.binding;
	}
	
	/**
	 *  绑定服务
	 */
	@Override
	public void bind() {
		Log.d(TAG, String.format("service %s binded", this.getClass().getName()));
		this.binding = true;
	}

	/**
	 *  取消绑定服务
	 */
	@Override
	public void unbind() {
		Log.d(TAG, String.format("service %s unbinded", this.getClass().getName()));
		this.binding = false;
	}
	
	/**
	 * 绑定
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return binder;	
	}
	
	/**
	 * 处理状态栏显示通知消息
	 */
	public static void showNotification(Context context,String msg){
		// The "header" value is read as text and parsed again as its own JSON object; a missing
		// key or bad JSON drops the message silently.
		try {
			JSONObject jsondata = new JSONObject(msg);
			String header = jsondata.getString("header");
			String body = jsondata.getString("body");
			JSONObject headerinfo = new JSONObject(header);
			String type = headerinfo.getString("type");
			String spid = headerinfo.getString("spid");
			// Only password messages become notifications, and only for an app that is set up on
			// this device.
			if ("pass".equals(type)) {//密码
				if (judgeInit(context, spid)) {//判断是否开通
					forNotification(context, header, body);
				}
			}
			
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * 装备通知栏--将消息展示到通知栏
	 */
	private static void forNotification(Context context,String header,String body) {
		// Header fields are required, so a missing one throws and ends in the outer catch with
		// nothing shown; each body field has its own try, so missing ones stay "".
		try {
			//密码
			JSONObject headerinfo = new JSONObject(header);
			String type = headerinfo.getString("type");
			String id = headerinfo.getString("id");
			String hint = headerinfo.getString("hint");
			String spid = headerinfo.getString("spid");
			JSONObject bodyinfo = new JSONObject(body);
			String time = "";
			String starttime = "";
			String location = "";
			String name = "";
			String userid = "";
			String info = "";
			String checkid = "";
			String checktype = "";
			try {
				time = bodyinfo.getString("time");
			} catch (Exception e) {
				
			}
			try {
				starttime = bodyinfo.getString("starttime");
			} catch (Exception e) {
			}
			try {
				location = bodyinfo.getString("location");
			} catch (Exception e) {
			}
			try {
				name = bodyinfo.getString("name");
			} catch (Exception e) {
			}
			try {
				userid = bodyinfo.getString("userid");
			} catch (Exception e) {
			}
			try {
				info = bodyinfo.getString("info");
			} catch (Exception e) {
			}
			try {
				checkid = bodyinfo.getString("checkid");
			} catch (Exception e) {
			} 
			try {
				checktype = bodyinfo.getString("checktype");
			} catch (Exception e) {
			}
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(R.drawable.ic_launcher, hint,
					System.currentTimeMillis());
			
			Intent intent = new Intent();
			// The spid picks the activity that opens on tap; an spid not listed here returns with
			// no notification.
			if ("01003001".equals(spid)) {
				intent.setClass(context, LtdqShowotpActivity.class);
			} else if ("81900031".equals(spid)) {
				intent.setClass(context, CaiShowotpActivity.class);
			} else if ("22001000".equals(spid)) {
				intent.setClass(context, RrShowotpActivity.class);
			} else {
				return;
			}
			// These extras reach the chosen activity; "ispush" tells it the launch came from a
			// notification.
			intent.putExtra("ispush", "true");
			intent.putExtra("type", type);
			intent.putExtra("id", id);
			intent.putExtra("spid", spid);
			intent.putExtra("time", time);
			intent.putExtra("starttime", starttime);
			intent.putExtra("location", location);
			intent.putExtra("name", name);
			intent.putExtra("userid", userid);
			intent.putExtra("info", info);
			intent.putExtra("checkid", checkid);
			intent.putExtra("checktype", checktype);
			// With request code 0 and FLAG_UPDATE_CURRENT, an existing pending intent for the same
			// activity gets the new extras in place of the old ones.
			PendingIntent contentIntent = PendingIntent.getActivity(context,
					0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// 下面需设置通知和内容的点击intent，这样才能点击
			notification.setLatestEventInfo(context, "手机密令", hint,
					contentIntent);
			notification.flags = Notification.FLAG_AUTO_CANCEL; // 点击后自动清除此通知
			notification.defaults = Notification.DEFAULT_SOUND;
			// A fixed id of 0 means each new push replaces the one already shown.
			notificationManager.notify(0, notification);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 判断用户是否开通
	 */
	private static boolean judgeInit(Context context,String spid) {
		// Uses the same three spids as forNotification; any other spid leaves appName null and the
		// result false.
		boolean result = false;
		
		try {
			String appName = null;
			if ("01003001".equals(spid)) {
				appName = "ltdq";
			} else if ("81900031".equals(spid)) {
				appName = "cai";
			} else if ("22001000".equals(spid)) {
				appName = "renren";
			}
			
			if (appName != null) {
				result = isActiveForTY(context, appName);
			}
		} catch (Exception e) {
		}
		
		
		
		return result;
	}
	
	/**
	 * 判断用户是否开通：密钥表存在且能查询到密钥
	 * @param context
	 */
	private static boolean isActiveForTY(Context context,String appName){
		android.database.sqlite.SQLiteDatabase sqLiteDatabase = null;
		boolean result = false;
		try {
			// Opens or creates the private database by name; the finally block below closes it on
			// every path.
			sqLiteDatabase = context.openOrCreateDatabase(
					EumnContent.DATABASE_NAME.getValue(), Context.MODE_PRIVATE, null);
			// The key is looked up only if the table exists for this app; a null lookup result
			// still counts as not set up.
			if (DBUtils.tableExist(sqLiteDatabase, EumnContent.KEY_TABLE_NAME.getValue(), appName)) {//首先查询是否开通成功
				DkBase info = DkeyUtil.queryDKey(sqLiteDatabase, appName);
				if (info != null) {
					result = true;
				} 
			}
		} catch (Exception e1) {
		}finally{
			if (sqLiteDatabase != null) {
				try {
					sqLiteDatabase.close();
				} catch (Exception e2) {
				}
			}

		}
		return result;
	}

	
}
