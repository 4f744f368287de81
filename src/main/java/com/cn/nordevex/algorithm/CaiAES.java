/*
 * Encrypts and decrypts strings with AES in ECB mode without padding, using a caller-supplied
 * 16-byte key. Encrypt returns the ciphertext as text from CaiAlgoUtil.hexBytes, and Decrypt turns
 * such text back into bytes with CaiAlgoUtil.textToBytes before decrypting. Both print a message
 * and return null when the key is null or not exactly 16 bytes long.
 */
package com.cn.nordevex.algorithm;

import com.cn.nordevex.algorithm.util.CaiAlgoUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CaiAES {

	/**
	 * 加密
	 * 
	 * @param sSrc
	 *            被加密字符串
	 * @param sKey
	 *            密钥
	 * @return
	 * @throws Exception
	 */
	public static String Encrypt(String sSrc, byte[] sKey) throws Exception {

		String str = null;
		Cipher cipher = null;

		// 判断Key是否正确
		if (sKey == null) {
			System.out.print("Key为空null");
			return null;
		}
		// 判断Key是否为16位
		if (sKey.length != 16) {
			System.out.print("Key长度不是16位");
			return null;
		}
		SecretKeySpec skeySpec = new SecretKeySpec(sKey, "AES");
		// With NoPadding the input must be a whole number of 16-byte blocks or doFinal throws, and
		// Encrypt lets that exception propagate to its caller.
		cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		// getBytes uses the platform default charset, so the same string can produce different
		// ciphertext on machines with different defaults.
		byte[] encrypted = cipher.doFinal(sSrc.getBytes());

		str = CaiAlgoUtil.hexBytes(encrypted);

		return str;
	}

	/**
	 * 解密
	 * 
	 * @param sSrc
	 *            被解密字符串
	 * @param sKey
	 *            密钥
	 * @return
	 */
	public static String Decrypt(String sSrc, byte[] sKey) throws Exception {
		// 判断Key是否正确
		try {
			if (sKey == null) {
				System.out.print("Key为空null");
				return null;
			}
			// 判断Key是否为16位
			if (sKey.length != 16) {
				System.out.print("Key长度不是16位");
				return null;
			}
			SecretKeySpec skeySpec = new SecretKeySpec(sKey, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			byte[] encrypted1 = CaiAlgoUtil.textToBytes(sSrc);
			// The inner and outer handlers both print the exception and return null, so a caller
			// sees the same null for a bad key, unparsable text or a failed decryption.
			try {
				byte[] original = cipher.doFinal(encrypted1);
				return new String(original);
			} catch (Exception e) {
				System.out.println(e.toString());
				return null;
			}

		} catch (Exception ex) {
			System.out.println(ex.toString());
			return null;
		}
	}

	public static void main(String[] args) throws Exception {
		// 密钥
		String cKey = "129F9D1732FEE6578423402BA9B55194";
		// 需要加密的字串
		String cSrc = "E586A7DA0867B7D8A1F9B7CE4FC0184B";
		System.out.println("明文：" + cSrc);
		// 加密
		long lStart = System.currentTimeMillis();
		// The 32-character source is 32 bytes in any ASCII-compatible charset, exactly two AES
		// blocks, which is why NoPadding accepts it.
		String enString = CaiAES.Encrypt(cSrc, CaiAlgoUtil.textToBytes(cKey));
		System.out.println("加密后的字串是：" + enString);
		long lUseTime = System.currentTimeMillis() - lStart;
		System.out.println("加密耗时：" + lUseTime + "毫秒");
		// 解密
		lStart = System.currentTimeMillis();
		String DeString = CaiAES.Decrypt(enString, CaiAlgoUtil.textToBytes(cKey));
		System.out.println("解密后的字串是：" + DeString);
		lUseTime = System.currentTimeMillis() - lStart;
		System.out.println("解密耗时：" + lUseTime + "毫秒");
	}

}
