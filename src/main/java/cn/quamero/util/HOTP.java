/*
 * Computes one HOTP code from a secret and a counter. ClientService supplies a count of minutes as
 * the counter.
 */
package cn.quamero.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HOTP动态口令（RFC 4226）：HMAC-SHA1，动态截取
 */
public class HOTP {

	private static final int[] DIGITS_POWER = { 1, 10, 100, 1000, 10000, 100000, 1000000,
			10000000, 100000000 };

	public static String generateOTP(byte[] secret, long movingFactor, int codeDigits) throws Exception {
		// Writes the counter big-endian into 8 bytes, so movingFactor 1 becomes seven zero bytes
		// followed by 01.
		byte[] counter = new byte[8];
		for (int i = counter.length - 1; i >= 0; i--) {
			counter[i] = (byte) (movingFactor & 0xff);
			movingFactor >>= 8;
		}
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(secret, "HmacSHA1"));
		byte[] hash = mac.doFinal(counter);
		// The low 4 bits of the last byte pick an offset from 0 to 15, so offset + 3 stays inside
		// the 20-byte SHA-1 hash. Masking with 0x7f keeps the value non-negative.
		int offset = hash[hash.length - 1] & 0xf;
		int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
				| ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
		// codeDigits must be 0 to 8 to index DIGITS_POWER. Example: 1234567 with 6 digits gives
		// 234567, and 42 is padded to 000042.
		String result = Integer.toString(binary % DIGITS_POWER[codeDigits]);
		while (result.length() < codeDigits) {
			result = "0" + result;
		}
		return result;
	}
}
