/*
 * Whitespace-only text such as " " returns false, since only null and length are checked.
 */
package com.cn.nordevex.algorithm.util;

public class CaiStringUtil {

	/**
	 * null或空串
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
