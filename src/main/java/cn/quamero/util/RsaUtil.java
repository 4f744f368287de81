/*
 * Turns strings into hex RSA ciphertext and back, using keys built from the two embedded PKCS#8
 * strings. encrypt, encrypt1 and decrypt rebuild their key from Base64 text on every call and pass
 * it to the shared encrypt or decrypt. Those in turn cut the data into blocks through crypt.
 * Public keys are derived from the private key's modulus and public exponent, so each embedded
 * string serves both directions. byte2hex is also used by AesUtil.
 */
package cn.quamero.util;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA（1024位，不填充）：与服务器共用的密钥对，公钥加密上送的数据，私钥解密服务器的回复。
 * 密文为十六进制，每段明文至多127字节，一段密文256个十六进制字符（SMSHash据此压缩短信）。
 */
public class RsaUtil {

	/** 手机密令服务器的密钥对（PKCS#8） */
	private static final String KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgMSVcFLHQMsLEN4mlLTrsZjxD6oROQqIruddpOXuerify6o9bm73p17F7VQ0Cn90Eaf2qdd2EYieLIKCs66MpO1+UrBILUDytf/irNMyFschmMbzZPMGwCTzGad4rqs7vWzWdQpZcxsn0gJw9RYc7BlNgjTDEEgsXbf0nKVcAKgzVNbEtv3GxVOVZMWaXUttxX7YKh8XeHhz1rINK7VEI+EfLVZQF/8xH0LBV2MTe8MWoEM6dUH01giW7fBIyV/uev/W0zknMJzK0XVCfDujHM06RW3hAdErmqesgapvpT/8iZc0m/vEyaUIVH7ikmMTYGOh/lURf8Ok8xeBgMDhWGsyHehskZrEpaE1Pq3FWBMTIzrFmOI4NAmzzCE9mBOQC5os0L2cvGyuQNM4FoPgtt08cgLFLIHQo20yjlSHuEod7zUCtxmZpumDhvhpr/Ck5iWLUUOiwQ1pLIRy0QvVV/akKubsKQKfH9prTs8pg/EDFPHjsno1o+rvjPBwIm0S7AcMBXOftegJUD+b6xmG6NtemiwThMUe2h/D8m5SjPZSOB8mRm5g+8e+G4XPIRFicAwx0kv1ZiAoZRDzoZcRunozl1VGAwM6+8O9g7BZiflgl7hvDW4MQRFKCxj4IcSA4Cl8B7k/4z7XZSqF7sTEpg/sTHx4DT7eHFV/EcJl1iqWUsVM52N2ORSMnPolNC2MKbg/E469NTJOxEVCZamHf+36BSlTT593mBTQPGYUAAaXU/uAHpvvbK6XjStGPekftfBKqV8WehqyTQ3iGRMMaf5ypNdakT8UqsRoUF=";
	/** 支付宝手机密令服务（miLing.do）的密钥对 */
	private static final String KEY1 = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgRAKaVSBBV+r09RpevvUOUCMsjHyNa4VurWkhQMoGuDknf0KWZc+5MSXIwlpnSUbw2LLc5h2Hs9F2QHodvdiTtdJsx6t45p7EcSc6MeJpP23lztY+dO5EeLXUc8n/FyAKFnQmStDnfGmKEheJLOCV88hODkqy+NyVgsL2ROOdwZGZ5VvMW6MpJZYAIWgLCYvh9LLARxAF/9uYwDKg8bJfVVEOgLQwrLczELKWiDgvdA3R0vkQzAdOjnQCvrwTT9pSi5X1i/leijq0V/OJa+1VjfjUJsO+gT5MZaloPNJHsmlta5MAsWcRnHpakCB1MiFiBSmno3Qt8YqVrPkzMHJom2zSuvl7A4KUhjnfzm3NKOFIUSh9bnqgmLGG1/x6PHt23Sc3NBY5U7IuE4Upi9tL2OEw3XRj2hhUv20guogl1mnIKokC2FXaftIXUnEnjULqEDPLCNkplQevUEyPO5miUhNHiRdzRSRRaLoXKShNgUDPpGUsUId7AuMLbOUj0WyOmvfsN5tFBE+Z0lyeie0W1wQTe1ZnDAakGPHIDo0cxNvQ0AoEq2MMoz/T8gZMuzOTmhAUwx8x6ErQFSDkMF7tRBIqeNqsJ4V9f3U4dhPdhayyooUE+5CbRTsw6WvQp9NohMd6CZrgGEaAyVhKmegRiFFEEzbM2sAVXUJ2ICRv+cvPorCanlCxWtfnOsjsN1pYPRY3bkk3cVLZFCIrVFaLdkLDRb5X28zsYcDnmGm4C66hqgc/FwpSNdZ6LmMes/F4a9A+sgdGOGQ3BvQl/nNhdgW6BGGKnA7ET/pQ==";

	/**
	 * Raw RSA with no padding: each block is treated as a number below the 1024-bit modulus, and
	 * every encrypted block comes out as the full 128 bytes.
	 */
	private static final String ALGORITHM = "RSA/ECB/NoPadding";

	public static String encrypt(String data) throws Exception {
		return encrypt(data, publicKey(KEY));
	}

	public static String encrypt1(String data) throws Exception {
		return encrypt(data, publicKey(KEY1));
	}

	public static String decrypt(String data) throws Exception {
		return decrypt(data, privateKey(KEY));
	}

	/**
	 * Uses blocks of at most 127 bytes, one less than the modulus length, so each block's value
	 * stays below the modulus. Example: 300 bytes give blocks of 127, 127 and 46, producing three
	 * 128-byte results, i.e. 768 hex characters.
	 */
	protected static String encrypt(String data, Key key) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return byte2hex(crypt(cipher, data.getBytes("UTF-8"), 127));
	}

	/**
	 * Expects hex made of whole 256-character blocks. Each block decrypts to 128 bytes, and crypt
	 * strips their leading zeros to recover the shorter original block.
	 */
	protected static String decrypt(String hex, Key key) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, key);
		return new String(crypt(cipher, hex2byte(hex), 128), "UTF-8");
	}

	/**
	 * 按块长度分段加解密；解出的每段去掉前导的0
	 */
	private static byte[] crypt(Cipher cipher, byte[] in, int block) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < in.length; i += block) {
			// Each doFinal call handles one block; the last block may be shorter, e.g. 46 bytes.
			byte[] part = cipher.doFinal(in, i, Math.min(block, in.length - i));
			int start = 0;
			// block also acts as the mode switch: 127 means encrypting and 128 means decrypting,
			// and only decryption strips leading zero bytes.
			while (block == 128 && start < part.length && part[start] == 0) {
				start++;
			}
			out.write(part, start, part.length - start);
		}
		return out.toByteArray();
	}

	/**
	 * Decodes the Base64 text with java.util.Base64 and parses it as PKCS#8; malformed text
	 * throws.
	 */
	protected static PrivateKey privateKey(String pkcs8) throws Exception {
		return KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pkcs8)));
	}

	protected static PublicKey publicKey(String pkcs8) throws Exception {
		// The cast requires a CRT private key, whose modulus and public exponent are enough to
		// build the matching public key.
		RSAPrivateCrtKey key = (RSAPrivateCrtKey) privateKey(pkcs8);
		return KeyFactory.getInstance("RSA").generatePublic(
				new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent()));
	}

	/**
	 * 字节转大写十六进制
	 */
	public static String byte2hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			// Each byte is masked to 0-255 and written as two upper-case digits, so -1 becomes
			// "FF" and 10 becomes "0A".
			sb.append(String.format("%02X", x & 0xff));
		}
		return sb.toString();
	}

	/**
	 * Mirror of byte2hex that accepts either case; an odd trailing character is dropped.
	 */
	private static byte[] hex2byte(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
