/*
 * Each check returns false for null and ignores surrounding whitespace.
 */
package otp.utils;

import java.util.regex.Pattern;

/**
 * 格式校验：邮箱、手机号、身份证号
 */
public class RegularUtil {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/**
	 * Requires 11 digits, starting with 1 and then 3-9: 13800000000 passes and 12000000000 fails.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/**
	 * Accepts 15 digits, or 17 digits followed by a digit or X/x; only length and characters are
	 * checked.
	 */
	private static final Pattern IDNUMBER = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

	public static boolean isEmailAdress(String str) {
		return str != null && EMAIL.matcher(str.trim()).matches();
	}

	public static boolean isMobileNum(String str) {
		return str != null && MOBILE.matcher(str.trim()).matches();
	}

	public static boolean isIDnumber(String str) {
		return str != null && IDNUMBER.matcher(str.trim()).matches();
	}
}
