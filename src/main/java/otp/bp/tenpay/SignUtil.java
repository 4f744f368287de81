/*
 * Splits a query-style reply string into a map from key to value.
 */
package otp.bp.tenpay;

import java.util.HashMap;
import java.util.Map;

/**
 * 财付通返回串的解析
 */
public class SignUtil {

	/**
	 * 把"a=1&b=2"拆成键值对
	 */
	public static Map<String, String> getMap(String content) {
		Map<String, String> map = new HashMap<String, String>();
		// A pair without "=" or with nothing before it is dropped, a later duplicate key
		// overwrites, and only the first "=" splits, so "a=1&b=2=3&=x" gives a→1 and b→2=3.
		for (String pair : content.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				map.put(pair.substring(0, i), pair.substring(i + 1));
			}
		}
		return map;
	}
}
