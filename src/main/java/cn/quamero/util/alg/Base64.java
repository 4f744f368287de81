/*
 * Wraps the standard Base64 codec. The IllegalArgumentException it throws on bad input becomes an
 * IOException, so callers handle one checked exception.
 */
package cn.quamero.util.alg;

import java.io.IOException;

/**
 * Base64编解码
 */
public class Base64 {

	public static String encodeBytes(byte[] source) {
		return java.util.Base64.getEncoder().encodeToString(source);
	}

	public static byte[] decode(String s) throws IOException {
		try {
			return java.util.Base64.getDecoder().decode(s);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
