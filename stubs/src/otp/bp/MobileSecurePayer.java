package otp.bp;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the Alipay secure-pay plug-in's payment call, a billing service that is not
 * rebuilt. It never takes a payment: it answers every order on the caller's handler as unpaid,
 * resultStatus={4000}.
 */
public class MobileSecurePayer {

	public boolean pay(String orderInfo, Handler handler, int what, Activity activity) {
		Message msg = handler.obtainMessage(what);
		msg.obj = "resultStatus={4000};memo={订单支付失败};result={}";
		handler.sendMessage(msg);
		return true;
	}
}
