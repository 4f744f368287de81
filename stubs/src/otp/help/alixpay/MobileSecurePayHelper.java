package otp.help.alixpay;

import android.app.Activity;

/**
 * Stand-in for the Alipay secure-pay plug-in's install check. The plug-in is a sign-in and
 * payment service that is not rebuilt here; the stand-in reports it as present.
 */
public class MobileSecurePayHelper {

	public boolean detectMobile_sp(Activity activity) {
		return true;
	}
}
