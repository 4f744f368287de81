/*
 * Computes a six-digit time-based token from a device serial, a 32-character seed text and a
 * timestamp. vtoken delegates to vtokenP, which validates the inputs, parses the time in GMT+8 and
 * builds a 16-byte salt from the serial and the time rounded down to a 30-second window. It then
 * takes one decimal digit from each of the first six values that CaiAlgoUtil.computeAES returns
 * for the seed key and that salt.
 */
package com.cn.nordevex.algorithm;

import com.cn.nordevex.algorithm.exception.CaiAlgoException;
import com.cn.nordevex.algorithm.util.CaiAlgoUtil;
import com.cn.nordevex.algorithm.util.CaiStringUtil;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CaiAESForOtp {

	private static final TimeZone TIME_ZONE = TimeZone.getTimeZone("GMT+8:00");

	public static String vtoken(long serial, String Seed, String time)
			throws UnsupportedEncodingException, CaiAlgoException {
		return CaiAESForOtp.vtokenP(serial, Seed, time);
	}

	private static String vtokenP(long serial, String Seed, String time)
			throws UnsupportedEncodingException, CaiAlgoException {
		if (serial == 0) {
			throw new CaiAlgoException("序列号为空！");
		}
		if (CaiStringUtil.isEmpty(Seed)) {
			throw new CaiAlgoException("种子为空！");
		}
		if (Seed.length() != 32) {
			throw new CaiAlgoException("种子长度错误");
		}
		if (CaiStringUtil.isEmpty(time)) {
			throw new CaiAlgoException("时间为空！");
		}
		byte[] key = CaiAlgoUtil.textToBytes(Seed);
		Calendar c = Calendar.getInstance(TIME_ZONE);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sf.setTimeZone(TIME_ZONE);
		try {
			Date date = sf.parse(time);
			c.setTime(date);
		} catch (ParseException e) {
			throw new CaiAlgoException("时间格式错误！", e);
		}
		byte[] salt = getSalt(c, serial);
		int[] out = CaiAlgoUtil.computeAES(key, salt);
		int otp = 0;
		for (int i = 0; i < 6; i++) {
			otp = otp * 10 + (out[i] % 10);
		}
		String token = Integer.toString(otp);
		// Restores leading zeros lost in the int, so an otp of 57 becomes "000057".
		if (token.length() != 6) {
			int padding = 6 - token.length();
			for (int i = 0; i < padding; i++) {
				token = "0".concat(token);
			}
			return token;
		}
		return token;
	}

	/**
	 * 计算盐
	 */
	private static byte[] getSalt(Calendar c, long sn) {
		byte[] salt = new byte[16];
		long Mask = 0xFF;
		// Bytes 0 to 5 hold the serial's low 48 bits big-endian and higher bits are dropped;
		// serial 100010001303 is 0x17490F8397, giving 00 17 49 0F 83 97.
		salt[5] = (byte) (sn & Mask);
		salt[4] = (byte) ((sn >>> 8) & Mask);
		salt[3] = (byte) ((sn >>> 16) & Mask);
		salt[2] = (byte) ((sn >>> 24) & Mask);
		salt[1] = (byte) ((sn >>> 32) & Mask);
		salt[0] = (byte) ((sn >>> 40) & Mask);
		salt[6] = 0x20;
		salt[7] = CaiAlgoUtil.toBcd(c.get(Calendar.YEAR) % 100);
		salt[8] = CaiAlgoUtil.toBcd(c.get(Calendar.MONTH) + 1);
		salt[9] = CaiAlgoUtil.toBcd(c.get(Calendar.DAY_OF_MONTH));
		salt[10] = CaiAlgoUtil.toBcd(c.get(Calendar.HOUR_OF_DAY));
		salt[11] = CaiAlgoUtil.toBcd(c.get(Calendar.MINUTE));
		// 秒数按30秒为一个时间窗口取整
		if (c.get(Calendar.SECOND) < 30) {
			// For example 9:50:40 falls in the :30 window and 9:50:29 in the :00 window, so every
			// time within one window yields the same token for a given serial and seed.
			salt[12] = CaiAlgoUtil.toBcd(0);
		} else {
			salt[12] = CaiAlgoUtil.toBcd(30);
		}
		salt[13] = 0x00;
		salt[14] = (byte) 0xAA;
		salt[15] = (byte) 0xAA;
		return salt;
	}

}
