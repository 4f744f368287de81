package otp.extend.ui;

import cn.quamero.util.DataUtil;

import otp.generic.utils.InterfaceUtil;
import otp.yb.AdapterAlipayActivity_new;

/**
 * Asks the token server for the cloud token's seed, as a scene's init does; the init handler gets
 * the answer, the seed sent and the device's IMEI.
 */
class YunInitThread extends Thread {

	private final YunShowotpActivity activity;

	YunInitThread(YunShowotpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DataUtil dataUtil = new DataUtil();
		String upSeed = dataUtil.SeedtoStr(dataUtil.getRand(16));
		String imei = activity.getIMEI();
		String tag = AdapterAlipayActivity_new.ACCOUNT_TAG;
		String result = new InterfaceUtil(imei, activity.getVersionStr()).obtSeed(activity, upSeed, tag, tag);
		activity.initHandler.obtainMessage(0, new String[] { result, upSeed, imei }).sendToTarget();
	}
}
