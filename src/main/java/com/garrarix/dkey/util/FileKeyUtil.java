/*
 * saveKey writes a fixed ciphertext to a temporary file, and getKey reads it back and decrypts it
 * with a fixed AES key. getKey therefore expects saveKey to have written the file first.
 */
package com.garrarix.dkey.util;

import android.content.Context;

public class FileKeyUtil {

	//用于加密的Key的AES Key
	private static final String FILE_AES_KEY = "@#$file_key";
	//用于加密的Key
	private static final String FILE_KEY = "65CA6B574CB84D9C40E9EFD009E0E6429DA3D84100555F27525BB13EC5703B81";
	//密钥临时存放的文件名
	private static final String FILE_TEMP_NAME = "tempfile.tmp";
	
	public static void saveKey(Context context){
		FileReaderUtils.write(context, FILE_TEMP_NAME, FILE_KEY);
	}
	
	public static String getKey(Context context){
		String key = FileReaderUtils.read(context, FILE_TEMP_NAME);
		return AESUtils.decrypt(FILE_AES_KEY, key);
	}
}
