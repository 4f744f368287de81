/*
 * Keeps named strings in the private "password" preferences file and handles a salted password
 * hash. save with ispass stores MD5(MD5(value) + salt) and keeps the salt under "random". verify
 * hashes the input with that stored salt and compares the result with the value under "pvalue".
 */
package otp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

import cn.quamero.util.alg.MD5Util;

public class PassUtil {
	String tag = "password";
	Activity activity;

	public PassUtil(Activity activity) {
		this.activity = activity;
	}

	public String[] encrypt(String value) throws Exception {
		// Reuses the stored salt so verify reproduces the saved hash; when none exists, a new salt
		// is made but not stored here.
		String random = get("random");
		if (random == null)
			random = newRandom();
		MD5Util md5util = new MD5Util();
		String[] r = {random, md5util.getMD5ofStr(md5util.getMD5ofStr(value) + random)};
		return r;
	}

	private static String newRandom() {
		SecureRandom sr = new SecureRandom();
		StringBuilder sb = new StringBuilder(8);
		// Eight independent digits from 0 to 9 form an eight-character decimal salt, with leading
		// zeros kept.
		for (int i = 0; i < 8; i++)
			sb.append(sr.nextInt(10));
		return sb.toString();
	}

	public boolean save(String name, String value, boolean ispass) {
		boolean r = true;
		try {
			SharedPreferences preference = activity.getSharedPreferences(tag, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = preference.edit();
			if (ispass) {
				String[] s = encrypt(value);
				value = s[1];
				// The salt and the hash are written in the same commit, so they stay paired.
				edit.putString("random", s[0]);
			}
			edit.putString(name, value);
			edit.commit();
		} catch (Exception e) {
			r = false;
		}
		return r;
	}

	public boolean remove() {
		boolean r = false;
		try {
			SharedPreferences preference = activity.getSharedPreferences(tag, Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = preference.edit();
			// Clears every key, including the salt and the hash.
			edit.clear();
			edit.commit();
			r = true;
		} catch (Exception e) {
			r = false;
		}
		return r;
	}

	public String get(String name) {
		String s = null;
		try {
			SharedPreferences preference = activity.getSharedPreferences(tag, Context.MODE_PRIVATE);
			s = preference.getString(name, null);
		} catch (Exception e) {
			s = null;
		}
		return s;
	}

	public boolean verify(String inputpass) {
		boolean r = false;
		try {
			// Only a value saved under "pvalue" with ispass true can match; when nothing is
			// stored, the result is false.
			String pass = get("pvalue");
			if (pass != null) {
				String inputpass_md5 = encrypt(inputpass)[1];
				if (pass.equals(inputpass_md5))
					r = true;
			}
		} catch (Exception e) {
			r = false;
		}
		return r;
	}
}
