package cn.quamero.util;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA（1024位，PKCS#1）：用服务器公钥加密上送的数据，解密服务器用私钥加密的回复。
 * 密文为十六进制，超过117字节的明文分段加密。
 */
public class RsaUtil {

	/** 手机密令服务器公钥 */
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC06hEV96byVK62LsjOWxTVrlZsmoGi1r4rrYce4taKNuYdeBOyBtAY+fWMXtW8MvQV7bTTUBreeDml+/irUQUh1ZWsf460FY0J7sXWYMkSmTmwV8js3PXnHOoiq07U31Z55W+ZBL+jlX9B7yaLhSWEaXybrNczEHmF8XBjZFb49QIDAQAB";
	/** 支付宝手机密令服务（miLing.do）公钥 */
	private static final String PUBLIC_KEY1 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVfqfOgMnbZ2S2TVcowXBoNTmnWcZkxYiHDL3pdjmGKvuBiFWJoH3EGImvUyY/LPR49StRUcG84nRIXxJ4fHetINgp2J9hZkHUdPWr4hfpA+TMk0yM9JPw6SzxYAXgMQoIBXBxbYUSyAyfOb2U8a3viKRYX1uEgk582TyNEbQBuwIDAQAB";

	private static final String ALGORITHM = "RSA/ECB/PKCS1Padding";

	public static String encrypt(String data) throws Exception {
		return encrypt(data, publicKey(PUBLIC_KEY));
	}

	public static String encrypt1(String data) throws Exception {
		return encrypt(data, publicKey(PUBLIC_KEY1));
	}

	public static String decrypt(String data) throws Exception {
		return decrypt(data, publicKey(PUBLIC_KEY));
	}

	protected static String encrypt(String data, Key key) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return byte2hex(crypt(cipher, data.getBytes("UTF-8"), 117));
	}

	protected static String decrypt(String hex, Key key) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(crypt(cipher, hex2byte(hex), 128), "UTF-8");
	}

	/**
	 * 按块长度分段加解密
	 */
	private static byte[] crypt(Cipher cipher, byte[] in, int block) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < in.length; i += block) {
			out.write(cipher.doFinal(in, i, Math.min(block, in.length - i)));
		}
		return out.toByteArray();
	}

	protected static PublicKey publicKey(String base64) throws Exception {
		return KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.getDecoder().decode(base64)));
	}

	/**
	 * 字节转大写十六进制
	 */
	public static String byte2hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xff));
		}
		return sb.toString();
	}

	private static byte[] hex2byte(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
