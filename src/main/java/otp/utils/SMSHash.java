/*
 * Shortens a hex string by reading it as one big number and rewriting it in base 94, one alphabet
 * character per digit, then turns such text back into hex of at least 256 characters. SMSReduce
 * goes hex to digit array to characters, and SMSRevert goes characters to digit array to padded
 * hex.
 */
package otp.utils;

import cn.quamero.util.RsaUtil;

import java.math.BigInteger;

public class SMSHash {
	private static final int BUFF_LENGTH = 160;
	private static final String FLAG = "94";
	/*
	 * Base-94 digit alphabet
	 */
	private static final String sChar = "!\"#$%&'()*+,-.\\/0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[]^_`abcdefghijklmnopqrstuvwxyz{|}~";

	/**
	 * Masking with 0xFF stops sign extension, so byte -1 gives "FF" and 10 is padded to "0A".
	 */
	public static String hexByte(byte b) {
		String s = Integer.toHexString(b & 0xFF).toUpperCase();
		if (s.length() == 1) {
			s = "0" + s;
		}

		return s;
	}

	private static int[] StringToArray(String s) {
		// At most 160 base-94 digits fit, so a longer result throws
		// ArrayIndexOutOfBoundsException.
		int[] buf = new int[BUFF_LENGTH];
		BigInteger mod = new BigInteger(s, 16);
		BigInteger fBig = new BigInteger(FLAG);

		int i = 0;
		// Digits come out least significant first: hex "FF" is 255 = 2*94 + 67, so the result is
		// [67, 2].
		while (mod.compareTo(fBig) >= 0) {
			BigInteger[] bi = mod.divideAndRemainder(fBig);
			mod = bi[0];
			buf[i] = Integer.parseInt(bi[1]+"");
			i++;
		}
		buf[i] = Integer.parseInt(mod+"");

		int[] result = new int[i + 1];
		System.arraycopy(buf, 0, result, 0, i + 1);
		return result;
	}

	private static String ArrayToString(int[] iValue) {

		BigInteger big = new BigInteger("0");
		BigInteger fBig = new BigInteger(FLAG);
		// Horner's rule runs from the last, most significant digit, so [67, 2] gives 2*94 + 67 =
		// 255.
		for (int i = iValue.length; i > 0; i--) {
			String s1 = iValue[i-1]+"";
			BigInteger bi = new BigInteger(s1);
			big = bi.add((big.multiply(fBig)));
		}

		// toByteArray may add a leading zero sign byte, which the loop below strips once the
		// string is over 256 characters.
		String s = hexBytes(big.toByteArray());
		System.out.println("s.length = " + s.length());

		// Left padding to 256 hex characters (128 bytes) restores leading zeros lost when the hex
		// was parsed as a number.
		for (int i = s.length(); i < 256; i++) {
			s = "0" + s;
		}
		while (s.length() > 256 && s.startsWith("0")){
			s = s.substring(1, s.length());
		}
		return s;
	}

	private static String intTostring(int[] iValue) {
		StringBuffer sbf = new StringBuffer(200);
		for (int i = 0; i < iValue.length; i++) {
			sbf.append(sChar.charAt(iValue[i]));
		}
		return sbf.toString();
	}

	public static String hexBytes(byte[] b) {
		StringBuffer sb = new StringBuffer(8);
		for (int i = 0; i < b.length; i++) {
			sb.append(hexByte(b[i]));
		}
		return sb.toString();
	}

	private static int[] stringToInt(String s) {
		int buff[] = new int[s.length()];
		for (int i = 0; i < s.length(); i++) {

			String s1 = s.substring(i, i + 1);

			// A character outside the alphabet gives -1 here.
			int index = sChar.indexOf(s1);
			buff[i] = index;
		}
		return buff;
	}


	private static int[] textToBytes(String s) throws IllegalArgumentException {
		if (s.length() % 2 == 1)
			throw new IllegalArgumentException("Need even number of chars");
		int[] buf = new int[s.length() / 2];
		for (int i = 0; i < s.length() / 2; ++i)
			buf[i] = Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16) & 0xff;
		return buf;
	}

	public static String SMSReduce(String smscontent)  {
		return intTostring(StringToArray(smscontent));
	}

	public static String SMSRevert(String smscontent)  {
		return ArrayToString(stringToInt(smscontent));
	}
	
	public static void main(String s[]) throws Exception {
		String test = "MOTB001,发的是是非发的是是非发的是是非发的是是非发的是是非发的是是非,000000000000000,000000";
		System.out.println("test="+test);
		String test_en = RsaUtil.encrypt(test);
		System.out.println("test_en="+test_en);
		String test_en_js = SMSHash.SMSReduce(test_en);
		System.out.println("test_en_js="+test_en_js);
		String test_zj = SMSHash.SMSRevert(test_en_js);
		System.out.println("test_zj="+test_zj);
		String test_de = RsaUtil.decrypt(test_en);
		System.out.println("test_de="+test_de);
	}
}
