package otp.yb;

import cn.quamero.Bean.ZhiBean;

import otp.utils.AndroidUtil;

/**
 * Without a token, checks AccountActivity's account with the Alipay service (what -2); with the
 * token that the sign-in gave, binds it (what -1).
 */
class TokenThread extends Thread {

	private final AccountActivity activity;
	private final String token;

	TokenThread(AccountActivity activity, String token) {
		this.activity = activity;
		this.token = token;
	}

	@Override
	public void run() {
		String userid = activity.accountItem.getUserid();
		if (token == null) {
			activity.pendingAccount = activity.accountService.checkBeforeBind(userid);
			activity.handler.sendEmptyMessage(-2);
			return;
		}
		ZhiBean bound = activity.accountService.bind(userid, token, AndroidUtil.getLocalMacAddress(activity),
				AndroidUtil.getScreenSize(activity), AndroidUtil.getCurCpuFreq(), AndroidUtil.getOsType());
		if (bound != null) {
			bound.setUserid(userid);
			bound.setZhiid(activity.pendingAccount.getZhiid());
		}
		activity.accountItem = bound;
		activity.handler.sendEmptyMessage(-1);
	}
}
