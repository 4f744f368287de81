/*
 * Turns hex text into bytes, the inverse of RsaUtil.byte2hex.
 */
package cn.quamero.util;

public class CryptoUtils {

	/**
	 * 十六进制字符串（大小写均可）转字节
	 */
	public static byte[] hexStringToBytes(String hexString) {
		byte[] b = new byte[hexString.length() / 2];
		for (int i = 0; i < b.length; i++) {
			// "FF" parses to 255 and narrows to byte -1. An odd last character is skipped because
			// length / 2 rounds down.
			b[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
