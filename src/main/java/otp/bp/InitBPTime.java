/*
 * Tracks and announces the expiry of per-account compensation (保赔) records kept in BPSeedsDB, for
 * two scenes: the Alibaba scene package and Tenpay. orgbpExpired runs in the background, takes the
 * server's current date, works out the whole days left on each record and stores that count
 * through updateExpired for records under 8 days. initbptime reads one scene's records and hands
 * each record's zhiid, parsed as a Long, to dialogTime as the day count. dialogTime shows a
 * reminder whose buy button goes through gobp to that scene's purchase activity. showBpDeadline
 * shows the validity period and then rewrites the record.
 */
package otp.bp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.garrarix.dkey.DkBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import otp.bp.tenpay.TenpayBPmaterialAcvitity;
import otp.generic.utils.InitDetailUtil;
import otp.utils.Constant;

/**
 * 初始化保险服务截止期限，如果距离到期时间小于8天提醒用户续订保险.
 *
 */
public class InitBPTime {


	/**
	 * 按服务器日期记录即将到期（小于8天）的保赔服务.
	 * @param activity
	 */
	public static void orgbpExpired(final Activity activity) {
		// The work runs on a new thread, so this method returns before any record is updated. Any
		// exception, including one from the server-time lookup, ends the whole run silently.
		new Thread() {
			@Override
			public void run() {
				try {
					BPSeedsDB spseedsDB = new BPSeedsDB(activity);
					List<BPBean> bplist = spseedsDB.query();
					if (bplist.size() >= 1) {
						InitDetailUtil initDetailUtil = new InitDetailUtil();
						DkBase dkBase = new DkBase();
						dkBase.setSn(Constant.d_sn);
						dkBase.setImei(Constant.d_imei);
						// The server time in milliseconds is cut down to a yyyy-MM-dd string, so
						// getDays compares calendar days and ignores the time of day.
						long currTime = initDetailUtil.getServerTimel("", dkBase);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
						Date dt = new Date(currTime);  
						String sDateTime = sdf.format(dt);  
						for (Object o : bplist) {
							BPBean bpBean = (BPBean)o;
							String scene = bpBean.getScene();
							String account = bpBean.getUserid();
							String endtime = bpBean.getEndtime();
							if (endtime != null && !"null".equals(endtime) && !"".equals(endtime)) {
								// getDays throws on an endtime that is not yyyy-MM-dd. Because the
								// catch sits outside the loop, that exception also skips every
								// remaining record.
								long day = getDays(sDateTime, endtime);
								// Negative counts, meaning already expired, also pass this test
								// and are stored. dialogTime later takes its expired branch for
								// them.
								if (day <8) {
									spseedsDB.updateExpired(scene, account, day + "");		
								}
							}
						}
					}
				} catch (Exception e) {
				}
			};
		}.start();
	}

	/**
	 * 初始化到期限时间并提醒续订. 场景 包括 阿里场景包， 财付通
	 * 
	 * @param activity
	 */
	public static void initbptime(String scene, Activity activity) {
		try {
			BPSeedsDB spseedsDB = new BPSeedsDB(activity);
			List<BPBean> bplist = spseedsDB.queryByscene(scene);
			if (bplist != null && bplist.size() >= 1) {
				for (Object o : bplist) {
					BPBean bpBean = (BPBean)o;
					String account = bpBean.getUserid();
					String endtime = bpBean.getEndtime();
					String zhiid = bpBean.getZhiid();
					// A record needs both an end time and a zhiid value, or it is skipped without
					// a dialog.
					if (endtime != null && !"null".equals(endtime) && !"".equals(endtime) 
							&& zhiid != null && !"null".equals(zhiid) && !"".equals(zhiid)) {
						// 只弹出第一个提醒对话框
						if (!dialogTime(new Long(zhiid), endtime, account, activity, scene, false)) {
							// dialogTime returns false as soon as it shows a dialog, so each call
							// shows at most one reminder. Records with counts of 8 or more return
							// true, and the loop moves on.
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			
		}
	}
	/**
	 * The millisecond gap between the two midnights is divided by one day and truncated toward
	 * zero. For example, date1 on the 1st and date2 on the 10th of the same month gives 9. The
	 * result is negative when date2 comes before date1.
	 */
	public static long getDays(String date1, String date2) throws Exception{
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = myFormatter.parse(date1);
		Date enddate = myFormatter.parse(date2);
		long day = (enddate.getTime() - date.getTime()) / (24 * 60 * 60 * 1000);
		return day;	
	}
	/**
	 * 提醒时间.
	 * @param day
	 */
	public static boolean dialogTime(Long day, String expiredtime, final String account,
			final Activity activity, final String scene, boolean isfromSet) {
		// The count picks the branch: 1 to 7 says it expires in N days, 0 says it expires today,
		// and a negative value deletes the record and says it has expired. 8 or more shows nothing
		// and returns true.
		int endday = new Long(day).intValue();
		AlertDialog.Builder ab = new AlertDialog.Builder(activity);
		ab.setTitle("小密温馨提醒");
		String dialog1 = "";
		String dialog2 = "天后，";
		String dialog3 = "到期，为了保障您的财产资金安全，请您尽快购买新的保赔服务。";
		String dialog4 = "";
		String dialog5 = "";
		// For any other scene the prefixes stay empty, but a dialog is still shown.
		if (BPmaterialAcvitity1.scene.equals(scene)) {
			dialog1 = "亲，您购买的阿里巴巴场景包年保赔服务即将在";
			dialog4 = "亲，您购买的阿里巴巴场景包年保赔服务于今日";
			dialog5 = "亲，您购买的阿里巴巴场景包年保赔服务已于";
		} else if (TenpayBPmaterialAcvitity.scene.equals(scene)) {
			dialog1 = "亲，您购买的财付通场景保赔服务即将在";
			dialog4 = "亲，您购买的财付通场景保赔服务于今日";
			dialog5 = "亲，您购买的财付通场景保赔服务已于";
		}
		SimpleDateFormat sd1=new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sd2=new SimpleDateFormat("yyyy年MM月dd日");
		String expiredDate = "";
		try {
			// If expiredtime does not parse, expiredDate stays empty and the message simply leaves
			// out the date.
			expiredDate = sd2.format(sd1.parse(expiredtime));
		} catch (Exception e) {
		}
		boolean isReturn = true;
		BPSeedsDB spseedsDB = new BPSeedsDB(activity);
		if (endday > 0 && endday < 8) {
			isReturn = false;
			ab.setMessage(dialog1 + day.toString() + dialog2 + expiredDate
					+ dialog3);
			ab.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			ab.setPositiveButton("购买",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							gobp(account, activity, scene, isfromSet);
						}
					}).create();
			ab.show();
			// After the dialog is shown, an empty value is written through updateExpired for this
			// scene and account.
			spseedsDB.updateExpired(scene, account, "");
		} else if (endday == 0) {
			isReturn = false;
			ab.setMessage(dialog4 + expiredDate + dialog3);
			ab.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			ab.setPositiveButton("购买",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							gobp(account, activity, scene, isfromSet);
						}
					}).create();
			ab.show();
			spseedsDB.updateExpired(scene, account, "");
		} else 	if (endday < 0) {
			isReturn = false;
			BPSeedsDB db = new BPSeedsDB(activity);
			// The record is deleted before the dialog appears, so it is gone even if the user
			// presses cancel.
			db.delete(scene, account);
			ab.setMessage(dialog5 + expiredDate
					+ dialog3);
			ab.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			ab.setPositiveButton("购买",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							gobp(account, activity, scene, isfromSet);
						}
					}).create();
			ab.show();
		}
		// This is true only when none of the three branches showed a dialog.
		return isReturn;
	}
	
	/**
	 * 跳转购买保赔界面
	 */
	private static void gobp(String account, Activity activity, String scene, boolean isfromSet) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		// The purchase activity receives the account under the key againaccount.
		b.putString("againaccount", account);
		intent.putExtras(b);
		if (BPmaterialAcvitity1.scene.equals(scene)) {
			intent.setClass(activity,BPmaterialAcvitity1.class);
		} else if (TenpayBPmaterialAcvitity.scene.equals(scene)) {
			intent.setClass(activity,TenpayBPmaterialAcvitity.class);
		}
		activity.startActivity(intent);
		// When isfromSet is true, the calling activity is finished after the purchase screen
		// starts.
		if (isfromSet) {
			activity.finish();
		}
	}
	/**
	 * 有效期提示
	 */
	public static void showBpDeadline(final String userid, final String scene, String activetime, String expiredtime, Activity activity) {
		String head="",body="",tail="";
		if (BPmaterialAcvitity1.scene.equals(scene)) {
			head = "尊敬的手机密令用户，您购买的阿里巴巴场景保赔服务有效期：";
			body = "有效期内您在阿里巴巴平台使用手机密令保护个人账号、店铺财产及资金，因手机密令产品缺陷而造成的账户资金损失，";
			tail = "将由PICC和示例科技提供保赔服务。（温馨提示：请登录淘宝安全中心在操作保护目录下开启保护选项）";
		} else if (TenpayBPmaterialAcvitity.scene.equals(scene)) {
			head = "尊敬的手机密令用户，您购买的财付通场景保赔服务有效期：";
			body = "有效期内您在财付通平台使用手机密令保护个人账号、财产，因手机密令产品缺陷而造成的账户资金损失，";
			tail = "将由PICC和示例科技提供保赔服务。";
		}
		AlertDialog.Builder ab = new AlertDialog.Builder(activity);
		SimpleDateFormat sd1=new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sd2=new SimpleDateFormat("yyyy年MM月dd日");
		String activeDate = "", expiredDate = "";
		
		// If activetime fails to parse, expiredtime is never parsed, and both dates stay empty in
		// the message.
		try {
			activeDate = sd2.format(sd1.parse(activetime));
			expiredDate = sd2.format(sd1.parse(expiredtime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String message = head + activeDate + "零时起 至 "
				+ expiredDate + "零时止。" + body + tail;
		ab.setMessage(message);
		ab.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).create();
		ab.show();
		BPSeedsDB db = new BPSeedsDB(activity);
		// The record is rewritten with an empty third value and the given active and expiry
		// strings, after the dialog has been shown.
		db.update(scene, userid, "", activetime, expiredtime);
	}
}
