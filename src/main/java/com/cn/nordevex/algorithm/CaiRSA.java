/*
 * Wraps RSA with PKCS#1 v1.5 padding. encrypt loads the public key from the X.509 certificate
 * safer.crt under the working directory's conf folder and returns the ciphertext as text from
 * CaiAlgoUtil.hexBytes. decrypt loads a PKCS#8 private key from a caller-given path and converts
 * the text back with CaiAlgoUtil.textToBytes. Failures surface as CaiAlgoException.
 */
package com.cn.nordevex.algorithm;

import com.cn.nordevex.algorithm.exception.CaiAlgoException;
import com.cn.nordevex.algorithm.util.CaiAlgoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class CaiRSA {
	  private static final String ASYM_CIPHER = "RSA/ECB/NoPadding";
	  private static final String rsa_algorithm = "RSA";
	  /**
	   * Placed between user.dir and the file name by getPublicKey; getPrivateKey does not use it.
	   */
	  private static String path="/conf/";
	  

	  public static PublicKey getPublicKey(String filename)
	    throws CaiAlgoException, FileNotFoundException
	  {
		String filepath=System.getProperty("user.dir")+path+filename;
		File file=new File(filepath);
	    // A missing file makes this constructor throw FileNotFoundException, which is declared
	    // rather than wrapped.
	    FileInputStream is = new FileInputStream(file);
	    if (is == null) {
	      throw new CaiAlgoException("公钥证书不存在.");
	    }

	    
	    try
	    {
	      CertificateFactory cf = CertificateFactory.getInstance("X.509");

	      Certificate c = cf.generateCertificate(is);
	      return c.getPublicKey();
	    }
	    catch (CertificateException e) {
	      throw new CaiAlgoException("生成公钥出错.", e);
	    }
	  }

	  public static PrivateKey getPrivateKey(String filename)
	    throws CaiAlgoException, FileNotFoundException
	  {
	    // Unlike getPublicKey, the name is used as given, either relative to the working directory
	    // or absolute.
	    File file=new File(filename);
	    FileInputStream is = new FileInputStream(file);
	    if (is == null) {
	      throw new CaiAlgoException("私钥证书不存在.");
	    }

	    byte[] buf = new byte[1024];
	    int len = -1;
	    try
	    {
	      // A single read into a 1024-byte buffer; a read that fills it entirely is treated as a
	      // key that may not have fit, so only shorter results are accepted.
	      len = is.read(buf);
	      is.close();
	    } catch (IOException e1) {
	      throw new CaiAlgoException("读取私钥证书出错.", e1);
	    }

	    if (len == buf.length) {
	      throw new CaiAlgoException("Private key too long, length >= " + buf.length);
	    }
	    byte[] b = new byte[len];
	    System.arraycopy(buf, 0, b, 0, len);

	    PKCS8EncodedKeySpec privKeySpec = new PKCS8EncodedKeySpec(b);
	    try
	    {
	      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
	      return keyFactory.generatePrivate(privKeySpec);
	    } catch (InvalidKeySpecException e) {
	      throw new CaiAlgoException("生成私钥出错.", e);
	    } catch (NoSuchAlgorithmException e) {
	      throw new CaiAlgoException("生成私钥出错.", e);
	    }
	  }

	  public static String encrypt(String plainText)
	    throws CaiAlgoException
	  {
	    // 117 bytes is the PKCS#1 v1.5 limit for a 1024-bit key (128 bytes minus 11 bytes of
	    // padding), and the check counts default-charset bytes, not characters.
	    if (plainText.getBytes().length > 117) {
	      throw new CaiAlgoException("可加密的数据不能超过117Bytes!");
	    }
	    try
	    {
	      // The certificate is reread from disk on every call.
	      PublicKey key = getPublicKey("safer.crt");
	      Cipher ci = Cipher.getInstance("RSA/ECB/PKCS1Padding");
	      ci.init(Cipher.ENCRYPT_MODE, key);
	      return CaiAlgoUtil.hexBytes(ci.doFinal(plainText.getBytes()));
	    }
	    catch (Exception e) {
	      throw new CaiAlgoException(e);
	    }
	  }

	  public static String decrypt(String cipherText, String certPath)
	    throws CaiAlgoException
	  {
	    try
	    {
	      PrivateKey key = getPrivateKey(certPath);
	      Cipher ci = Cipher.getInstance("RSA/ECB/PKCS1Padding");
	      ci.init(Cipher.DECRYPT_MODE, key);
	      // The decrypted bytes are decoded with the platform default charset, which matches
	      // encrypt's getBytes only when both sides share that default.
	      return new String(ci.doFinal(CaiAlgoUtil.textToBytes(cipherText)));
	    }
	    catch (Exception e)
	    {
	      throw new CaiAlgoException(e);
	    }
	  }
}
