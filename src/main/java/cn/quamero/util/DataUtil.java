/*
 * Helpers for time strings, hex text, random bytes, RSA encryption with a certificate's public
 * key, and six-digit code assembly. The methods are independent; only getSystemTime touches the
 * instance fields.
 */
package cn.quamero.util;

import java.io.InputStream;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.crypto.Cipher;

public class DataUtil {

	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private int mSECOND;

	/**
	 * Fields are not zero-padded: month 3, day 7 at 9:05:02 gives "-3-7 9:5:2". Calendar.MONTH is
	 * zero-based, hence the +1.
	 */
	public String getSystemTime() {
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH) + 1;
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		mSECOND = c.get(Calendar.SECOND);
		return mYear + "-" + mMonth + "-" + mDay + " " + mHour + ":" + mMinute
				+ ":" + mSECOND;
	}


	/**
	 * Encrypts with the public key of the X.509 certificate read from in, returning null on any
	 * failure. PKCS#1 padding limits input to the key size in bytes minus 11, for example 245
	 * bytes for a 2048-bit key. The stream is not closed here.
	 */
	public byte[] RsaEncode(String TestValue, InputStream in) {

		byte[] baStream;
		Cipher cipher;
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			Certificate c = cf.generateCertificate(in);
			PublicKey publicKey = c.getPublicKey();
			cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

			cipher.init(Cipher.ENCRYPT_MODE, publicKey);

			// Uses the platform default charset.
			byte[] valueStream = TestValue.getBytes();

			baStream = cipher.doFinal(valueStream);
		} catch (Exception ex) {
			ex.printStackTrace();
			baStream = null;
		}
		return baStream;
	}


	/**
	 * Only when type is longer than bran does it drop everything up to and including the first
	 * space: bran "AB" with type "XY Z" gives "Z". With no space, type is returned unchanged.
	 */
	public String curronType(String bran, String type) {
		int tyLength = type.length();
		int brLength = bran.length();

		if (tyLength > brLength) {
			for (int i = 0; i < tyLength; i++) {
				String str = type.substring(i, i + 1);
				if (str.equals(" ")) {
					type = type.substring(i + 1);
					break;
				}
			}
		}
		return type;

	}


	public String hexBytes(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			sb.append(hexByte(b[i]));
		}
		return sb.toString();
	}

	public static String hexByte(byte b) {
		// Masking with 0xFF maps the byte to 0–255, and the padding keeps two digits: byte -1
		// gives "FF", 10 gives "0A".
		String s = Integer.toHexString(0xFF & b).toUpperCase();
		return s.length() == 1 ? "0" + s : s;
	}


	public byte[] getRand(int length) {
		SecureRandom sr = new SecureRandom();
		// Draws from the seed generator rather than nextBytes.
		byte[] temp = sr.generateSeed(length);

		return temp;

	}


	/**
	 * Needs at least six entries and builds a number from the last decimal digit of each. For
	 * example, {12,3,45,6,7,8} gives 235678, and {0,0,1,2,3,4} gives 1234, which is then padded to
	 * "001234". A negative entry yields a negative remainder.
	 */
	public String getlastCon(int[] over) {
		int otp = 0, i;

		for (i = 0; i < 6; i++) {
			otp *= 10;
			otp += over[i] % 10;
		}
		String oStr = Integer.toString(otp);

		// Left-pad with zeros to six digits
		if (oStr.length() != 6) {
			for (i = oStr.length(); i < 6; i++) {
				oStr = "0".concat(oStr);
			}
		}

		return oStr;
	}
	
	
	
	/**
	 * Produces the same text as hexBytes.
	 */
	public String SeedtoStr(byte[] b){

		StringBuffer sb1 = new StringBuffer();
	      for (int i = 0; i < b.length; i++){
	        int v = b[i] & 0xFF;
	        String sss = Integer.toHexString(v).toUpperCase();
	         if (sss.length() < 2) {
	         sb1.append(0);
	        }
	         sb1.append(sss);
	    }
	       return sb1.toString();
	}
	
	/**
	 * Parses in the default time zone and returns epoch milliseconds; any failure returns 0.
	 */
	public long StringtoLong(String StrngTime) {
		long dTime;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date myDate = dateFormat.parse(StrngTime);
			dTime = myDate.getTime();

		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

		return dTime;
	}

	
	
	public Date StringToDate(String reTime){
		Date date ;

		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// Unlike StringtoLong, this reads the text as UTC+8 wall-clock time.
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
			date = dateFormat.parse(reTime);

		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		return date;
	}

}
