/*
 * Round-trips a string through RSA with PKCS#1 v1.5 padding. Encode encrypts it with the public
 * key of an X.509 certificate in the working directory's conf folder, and Decode decrypts the
 * result with the private key stored under alias safer in a JKS keystore from the same folder,
 * printing each result.
 */
package com.cn.valtevex.test;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;

public class CaiKeytoolTest {

	public byte[] Encode(String plainText,String filename)
	{
		byte[] b;
		try
		{
			String filepath=System.getProperty("user.dir")+"/conf/"+filename;
			File file=new File(filepath);
			FileInputStream is =new FileInputStream(file);
			CertificateFactory cf=CertificateFactory.getInstance("X.509");
			Certificate c = cf.generateCertificate(is);
			is.close();
			PublicKey publicKey = c.getPublicKey();//获得公钥
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");	
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);//加密模式
			b = cipher.doFinal(plainText.getBytes());
			// The ciphertext is arbitrary bytes, so the printed UTF-8 text is not readable; on any
			// exception Encode returns null instead.
			System.out.println("encode========="+new String(b,"UTF-8"));		
		}catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}	
		return b;
	}
	
	
	private byte[] Decode(byte[] StrContent,String filename)
	{
		// The same password opens the keystore and unlocks the key entry.
		char[] password="12345678".toCharArray();
		
		
		byte b[];
		try
		{
			String filepath=System.getProperty("user.dir")+"/conf/"+filename;
			File file=new File(filepath);
			FileInputStream is =new FileInputStream(file);
			KeyStore ks =KeyStore.getInstance("JKS");			
			ks.load(is,password);
			PrivateKey myPrivateKey = (PrivateKey)ks.getKey("safer",password);		
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE,myPrivateKey);//解密模式
			b=cipher.doFinal(StrContent);
			System.out.println("decode========="+new String(b,"GBK"));
		}catch(Exception e)
		{
			e.printStackTrace();
			// On failure the ciphertext itself is returned, so a non-null result does not prove
			// that decryption worked.
			b=StrContent;
		}				
		return b;
	}
	
	
	public static void main(String[] args)
	{
		
		
		String plainText="URL?code=1234&test=aaabbb\u7eff\u8272\u808c\u80a4\u7acb\u523b\u53d7\u5230\u6fc0\u53d1\u4e86\u5c31\u662f\u5783\u573e\u5206\u7c7b\u7825\u783a\u98ce\u8282\u4e86\u591a\u5c11\u51e0\u5206\u51b7\u9759\u601d\u8003\u51e0\u5206lsd\u89e3\u653e\u8def\u53e3\u6765\u8bf4\u5206\u5f00111111111";
		
		CaiKeytoolTest kt = new CaiKeytoolTest();
		byte[] b=kt.Encode(plainText,"safer.crt");
		// If Encode failed, b is null, so doFinal throws inside Decode, which then returns that
		// same null; the returned bytes are not used here.
		kt.Decode(b,"saferstore");
	}	
	
	
}
