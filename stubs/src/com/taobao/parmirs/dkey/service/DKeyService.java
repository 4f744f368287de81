package com.taobao.parmirs.dkey.service;

import com.nordevex.algo.AES;
import com.nordevex.algo.util.AlgoUtil;

import java.nio.ByteBuffer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import otp.generic.utils.Constant;

/**
 * Stand-in for Taobao's token library (com.taobao.parmirs.dkey.service.DKeyService), which no
 * registry serves. It computes a 6-digit code that changes every 60 s:
 * HMAC-SHA1 over the 60-second window number followed by the serial number, truncated as in
 * RFC 4226. The seed arrives in its stored form, AES-encrypted under the app's local key
 * (otp.generic.utils.Constant.local_aes_key). A time of 0 means now less timeDif.
 * The stub servers compute the same code for the same seed and time.
 */
public class DKeyService {

	public String generateCode(String seed, long time, String sn, long timeDif) {
		try {
			long t = time == 0 ? System.currentTimeMillis() - timeDif : time;
			String hexSeed = AES.Decrypt(seed, AlgoUtil.textToBytes(Constant.local_aes_key));
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(AlgoUtil.textToBytes(hexSeed), "HmacSHA1"));
			mac.update(ByteBuffer.allocate(8).putLong(t / 60000).array());
			byte[] h = mac.doFinal(sn.getBytes("UTF-8"));
			int offset = h[h.length - 1] & 0x0f;
			int binary = ((h[offset] & 0x7f) << 24) | ((h[offset + 1] & 0xff) << 16)
					| ((h[offset + 2] & 0xff) << 8) | (h[offset + 3] & 0xff);
			return String.format("%06d", binary % 1000000);
		} catch (Exception e) {
			return "";
		}
	}
}
