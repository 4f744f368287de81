/*
 * Derives a six-digit time-based code from a 32-character secret and a timestamp string. The text
 * is parsed as yyyy-MM-dd HH:mm:ss in GMT+8 and its fields are packed into a 16-byte salt.
 * OtpAlgo.computeAES then turns key and salt into 16 values, and the last digits of six of them
 * form the code. Empty, wrongly sized or unparsable input raises AlgoException.
 */
package otp.generic.utils;

import com.nordevex.algo.exception.AlgoException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class NetAescode {

	/**
	 * The parser and the calendar both use this zone, so the fields read back in getSalt equal
	 * those written in the time string, whatever the device zone is.
	 */
	private static final TimeZone TIME_ZONE = TimeZone.getTimeZone("GMT+8:00");
	
	public static String genAESCode(String secret,String time) throws AlgoException {
		byte[] key;
		if(secret==null ||secret.isEmpty()){
			throw new AlgoException("密钥为空！");
		}
		if(time==null ||time.isEmpty()){
			throw new AlgoException("时间为空！");
		} 
		// The length is checked on the text before textToBytes converts it.
		if (secret.length() != 32) {
			throw new AlgoException("密钥长度错误");
		}
		key = OtpAlgo.textToBytes(secret);
		Calendar c = Calendar.getInstance(TIME_ZONE); 
		SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		sf.setTimeZone(TIME_ZONE);
		Date date;
		String otp;
		try {
			date = sf.parse(time);
			c.setTime(date);
		} catch (ParseException e) {
			throw new AlgoException("时间格式错误！",e);
		} 
		byte[] salt = getSalt(c);
		int[] out = OtpAlgo.computeAES(key, salt);
		int result = 0;
		int otpDigits =6; 
		// the last otpDigits of the 16 output values form the code
		for (int i = 16 - otpDigits; i < 16; ++i) {
			// Each value adds its last decimal digit. If out[10..15] end in 0,4,2,9,1,7, the
			// result is 42917, and the padding below turns it back into 042917.
			result = result * 10 + out[i] % 10;
		}
		otp =  Integer.toString(result);
		if (otp.length() != otpDigits) {
			int padding = otpDigits - otp.length();
			for (int i = 0; i < padding; ++i) {
				otp = "0".concat(otp);
			}
		}
		return otp;
	}
	 
	/**
	 * Only the last two year digits are used, and MONTH is zero-based, hence the +1. With the lead
	 * byte and nine zero bytes, the salt is 16 bytes long.
	 */
	private static byte[] getSalt(Calendar c) {
		byte[] salt = {
				32,
				OtpAlgo.toBcd(c.get(Calendar.YEAR) % 100), // yy
				OtpAlgo.toBcd(c.get(Calendar.MONTH) + 1),  // MM
				OtpAlgo.toBcd(c.get(Calendar.DATE)),       // dd
				OtpAlgo.toBcd(c.get(Calendar.HOUR_OF_DAY)),// HH
				OtpAlgo.toBcd(c.get(Calendar.MINUTE)),     // mm
				OtpAlgo.toBcd(c.get(Calendar.SECOND)),     // ss
				0, 0, 0, 0, 0, 0, 0, 0, 0
		};
		return salt;
	}
	 
}
