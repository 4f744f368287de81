/*
 * Static helpers for a client that serves several service providers. A provider id is mapped by
 * getAppNameBySpID to a short app name, which the other lookups turn into a statistics tag, a
 * drawable id, a display name or the activity to open, either as a separate screen or as a view
 * hosted in an ActivityGroup. Request and result signatures are SHA-1 digests of an id or OTP, the
 * current minute and a key, rendered as text by getString; the check methods recompute them and
 * also accept the previous minute. isActiveForTY reads the local key table to tell whether an app
 * name has been activated.
 */
package otp.utils;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import otp.generic.ui.CaiShowotpActivity;
import otp.generic.ui.DGSecShowotpActivity;
import otp.generic.ui.DGZWShowotpActivity;
import otp.generic.ui.LtdqShowotpActivity;
import otp.generic.ui.LxzqShowotpActivity;
import otp.generic.ui.LzyxShowotpActivity;
import otp.generic.ui.RrShowotpActivity;
import otp.generic.utils.DBUtils;
import otp.generic.utils.DkeyUtil;
import otp.generic.utils.EumnContent;
import otp.yb.AdapterAlipayActivity_new;
import otp.yb.AlibindActivity;
import otp.yb.OtpActgroup;
import otp.yb.ShowotpActivity_new;

import ralrinia.baoling.R;

public class YBHelper {
	/**
	 * 检查客户端是否存在
	 * 
	 * @param context
	 * @return
	 */
	public static boolean checkMilingExist(Activity context) {
		// Stays false both when no activity resolves and when the lookup throws; the explicit
		// package and class mean only that exact component counts.
		boolean res = false;
		try {
			Intent intent = new Intent();
			intent.setClassName("ralrinia.baoling",
					"otp.yb.PublicAPIActivity");

			// 判断是否有IntentFilter设置的Activity
			// 如果有，则返回ResolveInfo对象，否则，返回为null
			if (context.getPackageManager().resolveActivity(intent, 0) != null) {
				res = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			AWLogger.logE("Exception:" + e.getMessage());
		}
		return res;
	}

	/**
	 * 获取签名 签名规则：sp + yyyyMMddhhmm + key + reqType
	 * 
	 * @param spId
	 *            sp的关键字
	 * @param spKey
	 *            sp的密钥
	 * @param reqType
	 * @return
	 */
	public static String getSign(String spId, String spKey, String reqType) {
		// The minute-level pattern ties a signature to one minute, so two calls within the same
		// minute give the same result; hh writes the hour in 12-hour form, so a call at 14:05
		// yields a string ending in 0205.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmm");
		String date = sdf.format(new Date());
		// The parts are joined with no separators in the order id, time, key, request type, and
		// checkSign must build the string the same way; if SHA-1 is unavailable the empty string
		// is returned.
		String sourceStr = String.format("%s%s%s%s", spId, date, spKey, reqType);
		String signStr = "";
		try {
			signStr = getSHA(sourceStr);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			AWLogger.logE("Exception:" + e.getMessage());
		}
		return signStr;
	}

	/**
	 * 校验签名 签名规则：sp + yyyyMMddhhmm + key + reqType
	 * 
	 * @param sign
	 *            签名
	 * @param spId
	 *            sp关键字
	 * @param spKey
	 *            密钥
	 * @param reqType
	 * @return
	 */
	public static boolean checkSign(String sign, String spId, String spKey,
			String reqType) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmm");
		String date = sdf.format(new Date());
		String sourceStr = String.format("%s%s%s%s", spId, date, spKey, reqType);
		String signStr = "";
		try {
			signStr = getSHA(sourceStr);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			AWLogger.logE("Exception:" + e.getMessage());
		}

		boolean res = signStr.equalsIgnoreCase(sign);
		// 验证上分钟，防止刚好在两分钟的时候验证
		if (!res) {
			// Moving the clock back one minute lets a signature made at 10:59:59 still pass when
			// checked at 11:00:00; a signature from a later minute or more than one minute old
			// fails.
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmm");
			c.add(Calendar.MINUTE, -1);
			String date_before = df.format(c.getTime());
			sourceStr = String.format("%s%s%s%s", spId, date_before, spKey,
					reqType);
			try {
				signStr = getSHA(sourceStr);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				AWLogger.logE(" Exception:" + e.getMessage());
			}
			res = signStr.equalsIgnoreCase(sign);
		}
		return res;

	}

	/**
	 * 获取App的名称，通过Sp的关键字
	 * 
	 * @param spId
	 * @return
	 */
	public static String getAppNameBySpID(String spId) {
		// Unknown or null ids give ""; the first branch maps the tag to itself rather than to
		// another short name.
		String res = "";
		if (AdapterAlipayActivity_new.tag.equals(spId)) {
			res = AdapterAlipayActivity_new.tag;
		} else if ("81900031".equals(spId)) {
			res = "cai";
		}else if ("01003001".equals(spId)) {
			res = "ltdq";
		} else if ("22001000".equals(spId)) {
			res = "renren";
		} else if ("9990605".equals(spId)) {
			res = "dgsec";
		} else if ("99990604".equals(spId)) {
			res = "lxzq";
		} else if ("ourgame".equals(spId)) {
			res = "lzyx";
		} else if ("default".equals(spId)) {
			res = "dgzw";
		}

		return res;
	}

	/**
	 * 获取友盟的统计tag
	 * 
	 * @param appName
	 * @return
	 */
	public static String getUmengByAppname(String appName) {
		// Translates the short app name into the tag used for usage statistics; unknown names give
		// "".
		String res = "";
		if (AdapterAlipayActivity_new.tag.equals(appName)) {
			res = "alipay";
		} else if ("cai".equals(appName)) {
			res = "tenpay";
		}else if ("ltdq".equals(appName)) {
			res = "unicom";
		}else if ("renren".equals(appName)) {
			res = "renren";
		}else if ("dgsec".equals(appName)) {
			res = "dgsce";
		}else if ("lxzq".equals(appName)) {
			res = "lxzq";
		}else if ("lzyx".equals(appName)) {
			res = "lzyx";
		}else if ("dgzw".equals(appName)) {
			res = "dgzw";
		}

		return res;
	}

	/**
	 * Unlike the other lookups, unknown names return -1 rather than an empty string, so callers
	 * must check it before using it as a resource id.
	 */
	public static int getRidByAppname(String appname) {
		if (AdapterAlipayActivity_new.tag.equals(appname)) {
			return R.drawable.index_ali_b0;
		} else if ("cai".equals(appname)) {
			return R.drawable.index_qq_b0;
		}else if ("ltdq".equals(appname)) {
			return R.drawable.index_unicom_b0;
		}else if ("renren".equals(appname)) {
			return R.drawable.index_renren_b0;
		}else if ("dgsec".equals(appname)) {
			return R.drawable.index_dgsec_b0;
		}else if ("lxzq".equals(appname)) {
			return R.drawable.index_lxzq_b0;
		}else if ("lzyx".equals(appname)) {
			return R.drawable.index_lzyx_b0;
		}else if ("dgzw".equals(appname)) {
			return R.drawable.index_dgml_b0;
		}else {
			return -1;
		}
	}

	/**
	 * 跳转认证页面
	 * 
	 * @param intent
	 * @param appname
	 * @param activity
	 */
	public static void authPageTurn(Intent intent, String appname,
			Activity activity) {
		try {
			// REORDER_TO_FRONT brings an existing instance of the target activity forward instead
			// of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); // 已存在的页面移到前台
			if (AdapterAlipayActivity_new.tag.equals(appname)) {
				// Only for the tag app is activation checked: if active it goes to OtpActgroup
				// with the "authPage" extra, otherwise to AlibindActivity without it. Every other
				// name, unknown ones included, goes to OtpActgroup.
				boolean boo = AdapterAlipayUtil
						.isActive(activity, "");
				if (boo) {
					intent.setClass(activity, OtpActgroup.class);
					intent.putExtra("authPage", appname);
				} else {
					intent.setClass(activity, AlibindActivity.class);
				}
			} else {
				intent.setClass(activity, OtpActgroup.class);
				intent.putExtra("authPage", appname);
			}
			// Any failure, including one from starting the activity, is logged and not rethrown.
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			AWLogger.logE(" Exception:" + e.getMessage());
		}
	}

	/**
	 * 跳转认证页面
	 * 
	 * @param appname
	 * @param activityGroup
	 */
	public static View authPageTurn(String appname, ActivityGroup activityGroup) {
		// Every branch starts its activity under the same id "Module1", so the group's local
		// activity manager reuses one slot; the decor view is returned for embedding, or null if
		// starting threw.
		View view = null;
		try {
			if (AdapterAlipayActivity_new.tag.equals(appname)) {
				view = activityGroup
						.getLocalActivityManager()
						.startActivity(
								"Module1",
								new Intent(activityGroup,
										ShowotpActivity_new.class))
						.getDecorView();
			} else if ("cai".equals(appname)) {
				view = activityGroup
						.getLocalActivityManager()
						.startActivity(
								"Module1",
								new Intent(activityGroup,
										CaiShowotpActivity.class))
						.getDecorView();
			}  else if ("ltdq".equals(appname)) {
				view = activityGroup
						.getLocalActivityManager()
						.startActivity(
								"Module1",
								new Intent(activityGroup,
										LtdqShowotpActivity.class))
						.getDecorView();
			} else if ("renren".equals(appname)) {
				view = activityGroup
						.getLocalActivityManager()
						.startActivity(
								"Module1",
								new Intent(activityGroup,
										RrShowotpActivity.class))
						.getDecorView();
			} else if ("dgsec".equals(appname)) {
				view = activityGroup
						.getLocalActivityManager()
						.startActivity(
								"Module1",
								new Intent(activityGroup,
										DGSecShowotpActivity.class))
						.getDecorView();
			} else if ("lxzq".equals(appname)) {
				view = activityGroup
						.getLocalActivityManager()
						.startActivity(
								"Module1",
								new Intent(activityGroup,
										LxzqShowotpActivity.class))
						.getDecorView();
			} else if ("lzyx".equals(appname)) {
				view = activityGroup
						.getLocalActivityManager()
						.startActivity(
								"Module1",
								new Intent(activityGroup,
										LzyxShowotpActivity.class))
						.getDecorView();
			} else if ("dgzw".equals(appname)) {
				view = activityGroup
						.getLocalActivityManager()
						.startActivity(
								"Module1",
								new Intent(activityGroup,
										DGZWShowotpActivity.class))
						.getDecorView();
			} else {
				// Names that match nothing, including "", fall back to AdapterAlipayActivity_new.
				view = activityGroup
						.getLocalActivityManager()
						.startActivity(
								"Module1",
								new Intent(activityGroup,
										AdapterAlipayActivity_new.class))
						.getDecorView();
			}

		} catch (Exception e) {
			e.printStackTrace();
			AWLogger.logE(" Exception:" + e.getMessage());
		}
		return view;

	}

	/**
	 * 判断指定适配项目是否激活
	 * 
	 * @param context
	 * @param appname
	 * @return
	 */
	public static boolean isActiveForTY(Context context, String appname) {
		boolean flag = false;
		SQLiteDatabase database = null;
		try {
			// 连接数据库
			database = context.openOrCreateDatabase(
					EumnContent.DATABASE_NAME.getValue(), Context.MODE_PRIVATE,
					null);
			// 判断数据库中是否有Key表,没有则不激活
			if (DBUtils.tableExist(database,
					EumnContent.KEY_TABLE_NAME.getValue(), appname)) {
				// 判断Key表中是否有该条记录，有则说明激活,否则没激活
				if (DkeyUtil.queryDKey(database, appname) != null) {
					flag = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AWLogger.logE(" Exception:" + e.getMessage());
		} finally {
			// Closing in finally releases the handle on every path; errors while closing are only
			// logged.
			try {
				if (database != null) {
					database.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				AWLogger.logE(" Exception:" + e.getMessage());
			}
		}
		return flag;
	}

	/**
	 * 校验传回结果的签名 签名规则：otp + yyyyMMddhhmm + key
	 * 
	 * @param sign
	 *            签名
	 * @param otp
	 * @param spkey
	 *            密钥
	 * @return
	 */
	public static boolean checkResultSign(String sign, String otp,
			String spkey) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmm");
		String date = sdf.format(new Date());
		// Uses the same minute window as checkSign but over otp, time and key with no request
		// type, matching what getResultSign produces.
		String sourceStr = String.format("%s%s%s", otp, date, spkey);
		String signStr = "";
		try {
			signStr = getSHA(sourceStr);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			AWLogger.logE(" Exception:" + e.getMessage());
		}

		boolean res = signStr.equalsIgnoreCase(sign);
		
		
		// 验证上分钟，防止 刚好在两分钟的时候验证
		if (!res) {
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmm");
			c.add(Calendar.MINUTE, -1);
			String date_before = df.format(c.getTime());
			sourceStr = String.format("%s%s%s", otp, date_before, spkey);
			try {
				signStr = getSHA(sourceStr);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				AWLogger.logE(" Exception:" + e.getMessage());
			}
			res = signStr.equalsIgnoreCase(sign);
		}
		return res;
	}

	/**
	 * 获取SHA-1摘要文本
	 * 
	 * @param val
	 * @return
	 * @throws NoSuchAlgorithmException
	 */
	public static String getSHA(String val) throws NoSuchAlgorithmException {
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		// getBytes uses the platform default charset, so non-ASCII input is hashed in that
		// encoding.
		sha1.update(val.getBytes());
		byte[] m = sha1.digest();
		return getString(m);
	}

	private static String getString(byte[] b) {
		StringBuffer sb = new StringBuffer();

		// Each byte is appended as its signed decimal value with no padding or separator, so bytes
		// {-1, 10, 0} become "-1100"; a 20-byte SHA-1 digest therefore gives 20 to 80 characters.
		for (int i = 0; i < b.length; i++) {
			sb.append(b[i]);
		}

		return sb.toString();
	}

	/**
	 * 获取结果的签名，签名规则：otp + yyyyMMddhhmm + key
	 * 
	 * @param otp
	 * @param spKey
	 *            sp的密钥
	 * @return
	 */
	public static String getResultSign(String otp, String spKey) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmm");
		String date = sdf.format(new Date());
		// The result passes checkResultSign when checked in the same minute or the one after.
		String sourceStr = String.format("%s%s%s", otp, date, spKey);
		String signStr = "";
		try {
			signStr = getSHA(sourceStr);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			AWLogger.logE(" Exception:" + e.getMessage());
		}
		return signStr;
	}

	public static String getDescByAppName(String appName) {
		// Returns a Chinese display name for each known app name, and "" otherwise.
		String res = "";
		if (AdapterAlipayActivity_new.tag.equals(appName)) {
			res = "阿里巴巴";
		} else if ("cai".equals(appName)) {
			res = "财富通";
		}else if ("ltdq".equals(appName)) {
			res = "中国联通";
		}else if ("renren".equals(appName)) {
			res = "人人网";
		}else if ("dgsec".equals(appName)) {
			res = "东莞证券";
		}else if ("lxzq".equals(appName)) {
			res = "联讯证券";
		}else if ("lzyx".equals(appName)) {
			res = "联众游戏";
		}else if ("dgzw".equals(appName)) {
			res = "东莞政务";
		}
		return res;
	}

}
