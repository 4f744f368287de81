/*
 * Turns a stored seed into the password for the current minute: RsaUtil.decrypt yields hex text,
 * which becomes the HOTP secret.
 */
package com.nordevex.security.otp.client;

import cn.quamero.util.CryptoUtils;
import cn.quamero.util.HOTP;
import cn.quamero.util.RsaUtil;

/**
 * 开放平台动态口令：种子由服务器用RSA加密下发（OpenApi.init的encryptedseed），原样存储；
 * 口令为RFC 4226 HOTP，计数为本机时间的60秒时间窗（服务器经mnsvr/time记下本机时钟）
 */
public class ClientService {

	public static String getDynamicPassword(String sn, String seed) throws Exception {
		byte[] secret = CryptoUtils.hexStringToBytes(RsaUtil.decrypt(seed));
		// The counter is whole minutes since the epoch, e.g. 120000 ms gives 2.
		return HOTP.generateOTP(secret, System.currentTimeMillis() / 60000, 6);
	}
}
