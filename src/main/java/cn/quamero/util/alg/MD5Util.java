/*
 * Hashes the text as UTF-8 and returns 32 upper-case hex digits. Any failure, including null
 * input, returns an empty string.
 */
package cn.quamero.util.alg;

import java.security.MessageDigest;

/**
 * MD5摘要，结果为32位大写十六进制
 */
public class MD5Util {

	public String getMD5ofStr(String inbuf) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(inbuf.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
