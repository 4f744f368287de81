package otp.help.alixpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.security.MessageDigest;

/**
 * Stand-in for the Alipay secure-pay plug-in's account confirmation (a sign-in service). It asks
 * the user nothing: it answers at once, on the caller's handler, with
 * resultStatus={9000} and a token made from the request (SHA-1 of zhiid and extern token).
 */
public class MobileSecurePayer {

	public boolean pay(String bizType, String bizSubType, String zhiid, Handler handler, int what,
			Activity activity, String externToken) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			byte[] digest = md.digest((zhiid + ":" + externToken).getBytes("UTF-8"));
			StringBuilder token = new StringBuilder();
			for (byte b : digest) {
				token.append(String.format("%02x", b & 0xff));
			}
			Message msg = handler.obtainMessage(what);
			msg.obj = "resultStatus={9000};memo={};result={biz_type=\"" + bizType + "\"&token=\"" + token + "\"}";
			handler.sendMessage(msg);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
