/*
 * Collects device and app facts as strings. Build fields are read directly. Telephony and Wi-Fi
 * values come from system services, with null mapped to "" and any exception swallowed. CPU facts
 * come from scanning kernel files line by line.
 */
package otp.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 设备信息：取不到时为""
 */
public class AndroidUtil {

	/**
	 * 系统版本，如4.0.3
	 */
	public static String getVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 系统类型
	 */
	public static String getOsType() {
		return "Android";
	}

	/**
	 * 设备型号
	 */
	public static String getDname(Context context) {
		return Build.MODEL;
	}

	/**
	 * 渠道号，来自AndroidManifest的meta-data UMENG_CHANNEL
	 */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// When the manifest has no meta-data, metaData is null; the resulting exception is
			// caught and yields "".
			Object channel = ai.metaData.get("UMENG_CHANNEL");
			return channel == null ? "" : channel.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImei(Context context) {
		try {
			// Any failure here, such as a missing permission, yields "", the same result as a null
			// value.
			return nvl(telephony(context).getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		try {
			return nvl(telephony(context).getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhoneNumber(Context context) {
		try {
			return nvl(telephony(context).getLine1Number());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getLocalMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			// If the Wi-Fi service or its connection info is null, the call throws, the exception
			// is caught and the result is "".
			return nvl(wifi.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 屏幕尺寸，如480*800
	 */
	public static String getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Gives the width first, in pixels, as reported for the current orientation.
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/**
	 * CPU名称（/proc/cpuinfo的Hardware行）
	 */
	public static String getCpuName() {
		String line = readLine("/proc/cpuinfo", "Hardware");
		// Keeps the text after the first colon: "Hardware\t: Foo" gives "Foo". A line with no
		// colon, including the "" from a failed read, gives "".
		return line.indexOf(':') < 0 ? "" : line.substring(line.indexOf(':') + 1).trim();
	}

	/**
	 * CPU当前频率（kHz）
	 */
	public static String getCurCpuFreq() {
		// The empty prefix matches any line, so this returns the file's first line, or "" when the
		// file can't be read.
		return readLine("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq", "").trim();
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}

	/**
	 * 文件中第一行以prefix开头的内容
	 */
	private static String readLine(String file, String prefix) {
		// try-with-resources closes the reader on every exit, including the early return.
		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
			String line;
			while ((line = br.readLine()) != null) {
				if (line.startsWith(prefix)) {
					return line;
				}
			}
		} catch (Exception e) {
		}
		// Reached when the file is missing or unreadable, or has no matching line; these cases
		// give the same "".
		return "";
	}
}
