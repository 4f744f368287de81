/*
 * Wraps AES for two kinds of caller. The byte methods take a raw key and turn any failure into
 * null. The string methods take a password and throw on failure. Both paths go through cipher,
 * which builds a fresh Cipher on each call, so the class keeps no shared state. Ciphertext travels
 * as hex, written by RsaUtil.byte2hex and read back by CryptoUtils.hexStringToBytes.
 */
package cn.quamero.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES（ECB，PKCS5填充）
 */
public class AesUtil {

	/**
	 * 用16/24/32字节的密钥加密，出错时返回null
	 */
	public static byte[] aesEncrypt(byte[] key, byte[] data) {
		try {
			return cipher(Cipher.ENCRYPT_MODE, key, data);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Same as aesEncrypt but decrypts. Any exception, such as a bad key length or a padding
	 * failure, gives null.
	 */
	public static byte[] aesDecrypt(byte[] key, byte[] data) {
		try {
			return cipher(Cipher.DECRYPT_MODE, key, data);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 以口令的MD5为密钥加密文本，密文为十六进制
	 */
	public static String encrypt(String password, String text) throws Exception {
		return RsaUtil.byte2hex(cipher(Cipher.ENCRYPT_MODE, md5(password), text.getBytes("UTF-8")));
	}

	public static String decrypt(String password, String hex) throws Exception {
		byte[] plain = cipher(Cipher.DECRYPT_MODE, md5(password), CryptoUtils.hexStringToBytes(hex));
		return new String(plain, "UTF-8");
	}

	/**
	 * MD5 always yields 16 bytes, so any password produces a valid AES-128 key.
	 */
	private static byte[] md5(String password) throws Exception {
		return MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
	}

	private static byte[] cipher(int mode, byte[] key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}
}
