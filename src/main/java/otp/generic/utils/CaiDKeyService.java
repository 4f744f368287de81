/*
 * Produces a one-time code. The stored seed is decrypted with the local AES key, and the moment is
 * formatted as a UTC+8 date string and passed with the numeric serial to the token algorithm.
 */
package otp.generic.utils;

import com.cn.nordevex.algorithm.CaiAES;
import com.cn.nordevex.algorithm.CaiAESForOtp;
import com.nordevex.algo.util.AlgoUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 财付通动态口令：30秒一变
 */
public class CaiDKeyService {

	/**
	 * @param seed 本地加密保存的种子
	 * @param time 口令时间（毫秒），0表示当前时间减去timeDif
	 * @param sn 序列号
	 * @param timeDif 本地与服务器的时间差（毫秒）
	 */
	public static String generateCode(String seed, long time, String sn, long timeDif) throws Exception {
		// A time of 0 means now corrected by the server offset: local 1,000,000 ms with timeDif
		// 4,000 gives 996,000.
		long t = time == 0 ? System.currentTimeMillis() - timeDif : time;
		String hexSeed = CaiAES.Decrypt(seed, AlgoUtil.textToBytes(Constant.local_aes_key));
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		return CaiAESForOtp.vtoken(Long.parseLong(sn), hexSeed, sf.format(new Date(t)));
	}
}
