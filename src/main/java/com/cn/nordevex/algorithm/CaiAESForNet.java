/*
 * Derives a six-digit code from a 32-character key text and a timestamp. The text is converted to
 * key bytes, the time is parsed in GMT+8, its fields are packed into a 16-byte salt, and
 * CaiAlgoUtil.computeAES on key and salt supplies the values whose last digits form the code.
 * Empty or wrongly sized input and unparsable times raise CaiAlgoException.
 */
package com.cn.nordevex.algorithm;

import com.cn.nordevex.algorithm.exception.CaiAlgoException;
import com.cn.nordevex.algorithm.util.CaiAlgoUtil;
import com.cn.nordevex.algorithm.util.CaiStringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CaiAESForNet {

	private static final TimeZone TIME_ZONE = TimeZone.getTimeZone("GMT+8:00");

	public static String genAESCode(String random, String time)
			throws CaiAlgoException {
		if (CaiStringUtil.isEmpty(random)) {
			throw new CaiAlgoException("密钥为空！");
		}
		if (CaiStringUtil.isEmpty(time)) {
			throw new CaiAlgoException("时间为空！");
		}
		if (random.length() != 32) {
			throw new CaiAlgoException("密钥长度错误");
		}
		byte[] key = CaiAlgoUtil.textToBytes(random);
		Calendar c = Calendar.getInstance(TIME_ZONE);
		// Parser and Calendar share the GMT+8 zone, so the salt holds GMT+8 wall-clock fields
		// whatever the JVM's default zone is.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sf.setTimeZone(TIME_ZONE);
		try {
			Date date = sf.parse(time);
			c.setTime(date);
		} catch (ParseException e) {
			throw new CaiAlgoException("时间格式错误！", e);
		}
		byte[] salt = getSalt(c);
		int[] out = CaiAlgoUtil.computeAES(key, salt);
		int otp = 0;
		// Only entries 10 to 15 are used; each contributes its last decimal digit, the first of
		// them becoming the most significant digit.
		for (int i = 10; i < 16; i++) {
			otp = otp * 10 + (out[i] % 10);
		}
		String code = Integer.toString(otp);
		// Leading zero digits are lost in the int and restored here, so an otp of 4213 becomes
		// "004213".
		if (code.length() != 6) {
			int padding = 6 - code.length();
			for (int i = 0; i < padding; i++) {
				code = "0".concat(code);
			}
			return code;
		}
		return code;
	}

	/**
	 * 计算盐
	 */
	private static byte[] getSalt(Calendar c) {
		// Calendar.MONTH is zero-based, hence the +1; the 16 bytes are 0x20, six date-time fields,
		// then nine zero bytes.
		byte[] salt = { 0x20, CaiAlgoUtil.toBcd(c.get(Calendar.YEAR) % 100),
				CaiAlgoUtil.toBcd(c.get(Calendar.MONTH) + 1),
				CaiAlgoUtil.toBcd(c.get(Calendar.DAY_OF_MONTH)),
				CaiAlgoUtil.toBcd(c.get(Calendar.HOUR_OF_DAY)),
				CaiAlgoUtil.toBcd(c.get(Calendar.MINUTE)),
				CaiAlgoUtil.toBcd(c.get(Calendar.SECOND)), 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 0x00, 0x00, };
		return salt;
	}
}
