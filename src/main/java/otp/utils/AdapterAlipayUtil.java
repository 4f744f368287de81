/*
 * Bridges two kinds of stored one-time-password seeds, DkBase records from
 * SuperDKeyUtils.queryDKeys and ZhiBean rows from SeedsDB, and turns a chosen seed into a
 * six-digit code. The lookup methods either merge both sources or pick the first seed from one of
 * them. getSeed wraps a ZhiBean in a placeholder DkBase so that generateCode handles a single
 * type. Code generation depends on a per-source clock offset, taken from SuperDKeyUtils.getTimeDif
 * or from TimeDB under Constant.alipay, and getTimeInterval returns the same two offsets.
 */
package otp.utils;

import android.app.Activity;
import android.content.Context;

import cn.quamero.Bean.ZhiBean;
import cn.quamero.util.CryptoUtils;
import cn.quamero.util.HOTP;

import com.garrarix.dkey.DkBase;
import com.garrarix.dkey.util.SuperDKeyUtils;
import com.taobao.parmirs.dkey.service.DKeyService;

import java.util.ArrayList;
import java.util.List;

import otp.db.SeedsDB;
import otp.db.TimeDB;

public class AdapterAlipayUtil {

	/**
	 * 动态密码生产
	 * 
	 * @param seeds
	 *            实例对象【dBase/ZhiBean】
	 * @param ac
	 *            上下文环境
	 */
	public static String generateCode(Object seeds, Context ac) {
		// Only a DkBase yields a code; null, a bare ZhiBean or any other object returns an empty
		// string.
		String result = "";
		if (seeds == null) {
			result = "";
		} else if (seeds instanceof DkBase) {
			DkBase dbase = (DkBase) seeds;
			ZhiBean zb = dbase.getZhiBean();
			if (zb == null) { // dbase
				// With no wrapped ZhiBean, the DkBase's own seed and sn go to DKeyService together
				// with the device time difference.
				DKeyService dKeyService = new DKeyService();
				long timeDif = SuperDKeyUtils.getTimeDif(ac);
				result = dKeyService.generateCode(String.valueOf(dbase.getSeed()), 0, dbase.getSn(), timeDif);
			} else {
				// A non-numeric interval throws here, outside the try below.
				int counter = Integer.parseInt(zb.getInterval());
				TimeDB db = new TimeDB(ac);
				long localtime = System.currentTimeMillis();
				// Time step = (now - stored offset) / 1000 / interval, using integer division;
				// e.g. offset 0, now 90,000 ms and interval 30 give 90 s and step 3, which becomes
				// the HOTP counter over the hex-decoded bid.
				long b = (localtime - db.getInterval(Constant.alipay)) / 1000;
				long a = b / counter;
				try {
					// Any failure while decoding the bid or computing the OTP yields an empty
					// code.
					result = HOTP.generateOTP(CryptoUtils.hexStringToBytes(zb.getBid()), a, 6);
				} catch (Exception e) {
					result = "";
				}
			}

		} else if (seeds instanceof ZhiBean) {
			result = "";
		} else {
			result = "";
		}
		return result;
	}

	/**
	 * Returns a raw list with the queryDKeys entries first and the SeedsDB rows after them, so
	 * index 0 prefers a DkBase.
	 */
	public static List getSeeds(Activity ac) {
		SeedsDB sdb = new SeedsDB(ac);
		List<ZhiBean> lots = sdb.query();
		List kbs = SuperDKeyUtils.queryDKeys(ac); // 淘宝

		kbs.addAll(lots);
		return kbs;
	}

	/**
	 * The sn argument is not consulted; the result is true whenever either source holds at least
	 * one seed.
	 */
	public static boolean isActive(Activity ac, String sn) {
		SeedsDB sdb = new SeedsDB(ac);
		List<ZhiBean> lots = sdb.query();
		List<DkBase> kbs = SuperDKeyUtils.queryDKeys(ac); // 淘宝
		List<Object> temps = new ArrayList();
		temps.addAll(kbs);
		temps.addAll(lots);
		return temps.size() < 1 ? false : true;
	}

	/**
	 * Takes the first merged entry; a ZhiBean is wrapped in a DkBase carrying Constant.d_sn and
	 * d_imei, which generateCode then routes to its HOTP branch.
	 */
	public static DkBase getSeed(Activity ac) {
		List list = getSeeds(ac);
		DkBase db = null;
		if (list.size() < 1) {
			return db;
		}
		Object obj = list.get(0);
		if (obj instanceof DkBase) {
			db = (DkBase) obj;
		} else if (obj instanceof ZhiBean) {
			db = new DkBase();
			db.setSn(Constant.d_sn);
			db.setImei(Constant.d_imei);
			db.setZhiBean((ZhiBean) obj);
		}

		return db;
	}

	/**
	 * Priority is the reverse of the other getSeed: SeedsDB rows win, and queryDKeys is read only
	 * when that table is empty; sn is unused.
	 */
	public static DkBase getSeed(Context ac, String sn) {
		SeedsDB sdb = new SeedsDB(ac);
		List<ZhiBean> lots = sdb.query();
		DkBase db = null;
		if (lots.size() > 0) {
			db = new DkBase();
			db.setSn(Constant.d_sn);
			db.setImei(Constant.d_imei);
			db.setZhiBean(lots.get(0));
		} else {
			List<DkBase> kbs = SuperDKeyUtils.queryDKeys(ac); // 淘宝
			if (kbs.size() > 0) {
				db = kbs.get(0);
			}
		}
		return db;
	}

	public static long getTimeInterval(Context ac, boolean isalipay) {
		long interval = 0;
		if (!isalipay) {
			interval=SuperDKeyUtils.getTimeDif(ac);
		} else {
			TimeDB cdb = new TimeDB(ac);
			interval = cdb.getInterval(Constant.alipay);
		}
		return interval;
	}

	/**
	 * True when sn is non-null and either not parseable as a long or not exactly 12 characters;
	 * e.g. "123456789012" gives false, "12345" and "abc" give true, and null gives false.
	 */
	public static boolean isZhi(String sn) {
		boolean have = false;
		try {
			if (sn != null) {
				Long.parseLong(sn);
				if (sn.length() != 12) {
					have = true; // 芝麻
				}
			}

		} catch (Exception e) {
			have = true;
			// 芝麻
		}
		return have;
	}

	public static DkBase havetaoSeed(Activity ac) {
		List<DkBase> kbs = SuperDKeyUtils.queryDKeys(ac); // 淘宝
		if (kbs.size() < 1) {
			return null;
		}
		return kbs.get(0);
	}

	public static int getCount(Activity ac) {
		List list = getSeeds(ac);
		return list.size();
	}

}
