/*
 * Encrypts text with the public key of an X.509 certificate, read from the working directory on
 * every call, and returns hex. Any failure, from a missing file to a cipher error, is rethrown as
 * AlgoException with the cause kept.
 */
package com.nordevex.algo;

import com.nordevex.algo.exception.AlgoException;
import com.nordevex.algo.util.AlgoUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

/**
 * RSA加密：公钥取自证书 user.dir/conf/safer.crt，PKCS#1填充，按密钥长度分段，密文为十六进制
 */
public class RSA {

	private static final String CERT = "/conf/safer.crt";

	public static String encrypt(String plainText) throws AlgoException {
		// try-with-resources closes the certificate stream even when encryption fails.
		try (FileInputStream in = new FileInputStream(System.getProperty("user.dir") + CERT)) {
			PublicKey key = CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey();
			// PKCS#1 padding takes 11 bytes per block, so a 1024-bit key fits 117 plaintext bytes;
			// 300 bytes become 3 blocks of 128 output bytes.
			int block = ((RSAPublicKey) key).getModulus().bitLength() / 8 - 11;
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] data = plainText.getBytes("UTF-8");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int i = 0; i < data.length; i += block) {
				out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
			}
			return AlgoUtil.hexBytes(out.toByteArray());
		} catch (Exception e) {
			throw new AlgoException("RSA加密出错", e);
		}
	}
}
