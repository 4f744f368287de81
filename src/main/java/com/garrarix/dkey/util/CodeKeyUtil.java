/*
 * Returns a key produced by decrypting a fixed ciphertext constant with a fixed key through
 * AESUtils.decrypt.
 */
package com.garrarix.dkey.util;

public class CodeKeyUtil {
	
	//检测Key的AES key
	private static final String CODE_AES_KEY = "*^%$-code-key!";
	//检测Key的Key
    private static final String CODE_KEY = "088DC1AD0CC4616FA8E70DACD978186912D98B42D5F519B0489AAC757A2B89AC";

	public static String getKey(){
		return AESUtils.decrypt(CODE_AES_KEY, CODE_KEY);
	}
}
