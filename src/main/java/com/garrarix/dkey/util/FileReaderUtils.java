/*
 * Reads and writes small text files in the app's private storage through the given Context. Errors
 * are logged under TAG and never thrown, so read signals failure by returning null and write fails
 * silently.
 */
package com.garrarix.dkey.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileReaderUtils {

	private static final String TAG = "FileReaderUtils";

	public static String read(Context context,String fileName) {

		BufferedInputStream bis = null;

		// Only one read call fills this 256-byte buffer, so at most the first 256 bytes of the
		// file are returned.
		byte[] buffer = new byte[256];
		String content = null;

			try {
				FileInputStream fis = context.openFileInput(fileName);
				bis = new BufferedInputStream(fis);
				// An empty file makes read return -1, the String constructor then throws, and the
				// catch leaves content null.
				int len = bis.read(buffer);
				content = new String(buffer, 0, len);
			} catch (Exception e) {
				Log.e(TAG,"Read "+fileName+" Error", e);
			} finally {
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException e) {
						Log.e(TAG,"Bis close "+" "+fileName+" Error",e);
					}
				}
			}
	

		return content;
	}

	public static void write(Context context,String fileName, String content) {

		FileOutputStream fos = null;
		BufferedOutputStream bos = null;

			try {
				// MODE_PRIVATE replaces any existing content, and getBytes below encodes with the
				// platform default charset.
				fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				bos = new BufferedOutputStream(fos);
				bos.write(content.getBytes());
				bos.flush();
			} catch (Exception e) {
				Log.e(TAG,"Write "+fileName+" with data "+content+" Error",e);
			} finally {
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException e) {
						Log.e(TAG,"Bos close "+" "+fileName+" Error",e);
					}
				}
			}
	

	}

}
